/*
 * Keeps a single-line masked password field that can limit its content by a weighted length, where
 * ASCII characters 1–126 count one and every other character counts two. A "value" is cut to the
 * limit before it is written, and once "maxlength" has been set, a text watcher deletes typed
 * characters in front of the cursor until the text fits. easyText and the "placeholder" branch
 * apply the password transformation again after changing the text or hint.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.binder.UMBaseBinder;

public class UMPassword extends UMEditText implements UMControl {

	private Object value;
	private String text;
	private boolean readOnly;
	private boolean required;
	private boolean modified;
	private String defaultValues;
	private UMBaseBinder adapter;
	private String tValue = null;

	/**
	 * -1 means no limit; the trimming in setProperty and in the watcher only runs for values of 0
	 * or more.
	 */
	private int maxLength = -1;
	private int i = 0;
	private int sum = 0;

	public UMPassword(Context context) {
		super(context);
		init(context);
	}

	public UMPassword(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UMPassword(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.setPadding(0, 0, 0, 0);
		// 密码不可见 ：
		this.setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.getBackground().setAlpha(0);
		this.setSingleLine(true);
		this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	/**
	 * Example: "ab中" counts 1 + 1 + 2 = 4. A NUL or DEL character also counts as two.
	 */
	private long calculateLength(CharSequence c) {// 汉字算两个字节，数字、字母、符号算一个字节
		double len = 0;
		int tmp;
		for (int i = 0; i < c.length(); i++) {
			tmp = c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 1;
			} else {
				len += 2;
			}
		}
		return Math.round(len);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equals("value")) {

			if (maxLength >= 0) {
				if (calculateLength(value) > maxLength) {
					double len = 0;
					int i = 0;
					// It walks forward until the weighted length reaches the limit. If a
					// two-weight character pushed the total one past the limit, that character is
					// dropped. With a limit of 3, "中中" reaches 4, so only "中" is kept, while "a中b"
					// stops exactly at 3 and keeps "a中".
					while (len < maxLength) {
						int tmp = value.charAt(i);
						if (tmp > 0 && tmp < 127) {
							len += 1;
						} else {
							len += 2;
						}
						i++;
					}
					if (len == maxLength + 1) {
						i--;
					}
					String valueSub = value.substring(0, i);
					easyText(valueSub);
				} else {
					easyText(value);
				}
			} else {
				easyText(value);
			}

		} else {
			if (name.equals("disabled"))// set disable, cann't editable
			{
				if (value.equalsIgnoreCase("disabled"))
					this.setEnabled(false);
				else
					this.setEnabled(true);
			} else {
				// The watcher is added once, however often maxlength is set.
				if (name.equals("maxlength")) {
					// A non-numeric value makes parseInt throw before the watcher is attached.
					this.maxLength = Integer.parseInt(value);
					removeTextChangedListener(textWatcher);
					addTextChangedListener(textWatcher);
				} else {
					// readonly
					if (name.equals("readonly"))
					{
						if (value.equalsIgnoreCase("true")) {
							setEditTextReadOnly(this, true);

						} else {
							setEditTextReadOnly(this, false);

						}

					} else {
						if (name.equals("placeholder")) {
							setHint(value);
							// The transformation is set again so the field stays masked after the
							// hint changes.
							this.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
						} else {
							super.setProperty(name, value);
						}
					}
				}
			}
		}
	}

	// 输入时限制长度时，调用
	private TextWatcher textWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;
		private String oldStr = "";

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			oldStr = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = getSelectionStart();
			editEnd = getSelectionEnd();
			// The watcher detaches itself so that its own deletions do not call it again.
			removeTextChangedListener(textWatcher); // 将触发器移除
			if (maxLength >= 0) {
				// Characters just before the cursor are removed one at a time until the text fits
				// or the cursor reaches the start. Text after the cursor is never removed.
				while (editStart > 0 && calculateLength(s.toString()) > maxLength) { // 当输入字符个数超过限制的大小时，进行截断操作
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				setSelection(editStart);
			}

			addTextChangedListener(textWatcher);
		}

	};

	/**
	 * The transformation is applied again after each programmatic setText so that the text stays
	 * masked.
	 */
	private void easyText(String value) {
		setText(value);
		// 密码不可见 ：
		this.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		// maxlength is read before value here, so a limit given in the same set already trims that
		// value.
		if (params.containsKey("maxlength")) {
			maxLength = Integer
					.parseInt(params.pop("maxlength"));
			removeTextChangedListener(textWatcher);
			addTextChangedListener(textWatcher);
		}

		if (params.containsKey("value")) {
			String valueText = params.pop("value");
			if (maxLength >= 0) {
				if (calculateLength(valueText) > maxLength) {
					double len = 0;
					int i = 0;
					while (len < maxLength) {
						int tmp = valueText.charAt(i);
						if (tmp > 0 && tmp < 127) {
							len += 1;
						} else {
							len += 2;
						}
						i++;
					}
					if (len == maxLength + 1) {
						i--;
					}
					String valueSub = valueText.substring(0, i);
					easyText(valueSub);
				} else {
					easyText(valueText);
				}
			} else {
				easyText(valueText);
			}

		}

		super.setProperty(params);
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	@Override
	public String getProperty(String name) {
		return super.getProperty(name);
	}

}
