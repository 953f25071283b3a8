/*
 * Attaches attributes and script-driven event handlers to an arbitrary Android view, given either
 * a 'key=value;key=value' string or a key/value list. createControl parses the attributes first.
 * For UMThirdControl views, each pair goes through isEventAndProcessTheEvent, and only the
 * non-event pairs reach setProperty after init; any other view gets the whole set through a new
 * ThirdControl wrapper. Event keys become the nested listener objects, which on firing pass the
 * stored method string and arguments to ActionProcessor.execView or UMActivity.run. Focus and
 * change handlers on one view share a single SimpleFocusChangeEvent, and getFile resolves relative
 * paths under the app's files directory.
 */
package com.galnovex.uap.um.third;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.impl.ControlObject;

import java.io.File;

/**
 * 为一个view设置属性并绑定事件, 例如: ThirdControl.createControl(view, "width=80%;background=#666666");
 * 
 * 可以设置width等属性, 也可为这个view添加onclick等事件
 */

public final class ThirdControl extends ControlObject {
	public static final String JAVASCRIPT_PREFIX = "javascript:";
	/**
	 * Fallback prefix: any key not matched earlier that starts with this lowercase text is
	 * registered as a generic event on a UMThirdControl.
	 */
	public static final String ON = "on";
	public static final String ON_CLICK = "onclick";// 单击事件
	public static final String ON_LONG_CLICK = "onlongclick"; //长按事件
	public static final String ON_TOUCH = "onTouch"; // 不拦截的触摸事件
	public static final String ON_INTERCEPT_TOUCH = "onInterceptTouch"; // 拦截的触摸事件
	public static final String ON_KEY_PRESS = "onKeyPress"; // 按键事件
	public static final String EQUALS = "=";
	/**
	 * Used by getFile both to tell absolute paths from relative ones and to join the directory and
	 * the name.
	 */
	private static final String PREFIX = "/";
	public static final String ON_FOCUS_CHANGE = "onFocusChange";
	public static final String ON_CHANGE = "onchange";   
	public static final String ON_FOCUS = "onfocus";

	public ThirdControl(View control) {
		super(control);
	}

	/**
	 * 创建一个View时, 为其设置id、属性和事件
	 * 
	 * @param control
	 *            外部定义好的view
	 * @param id
	 *            为view设置id,不设置可以传入0
	 * @param Attributes
	 *            width=888;height=200......
	 * @return 传入的control
	 */
	public static View createControl(View control, int id, String... Attributes) {
		// An id of 0 or below leaves the view's existing id untouched.
		if (id > 0) {
			control.setId(id);
		}
		UMAttributeSet attrset = getAttributeSet(Attributes);
		// Event keys are consumed here, and only the remaining pairs reach setProperty, which runs
		// after init.
		if (control instanceof UMThirdControl) {
			UMAttributeSet newattr = new UMAttributeSet();
			UMThirdControl um = (UMThirdControl) control;
			for (String key : attrset.keySet()) {
				String value = attrset.get(key);
				if (!isEventAndProcessTheEvent(control, key, value)) {
					newattr.add(key, value);
				}
			}
			um.init();
			um.setProperty(newattr);
		} else {
			// Plain views get a throwaway ThirdControl wrapper, and the complete attribute set,
			// event keys included, goes to ControlObject.setProperty.
			ThirdControl UMcontrol = new ThirdControl(control);
			UMcontrol.setProperty(attrset);
		}
		return control;
	}

	private static UMAttributeSet getAttributeSet(String... Attributes) {
		UMAttributeSet tmp;
		// A single argument is parsed as a 'k=v;k=v' string; any other count, zero included, goes
		// to the UMAttributeSet constructor as is.
		if (Attributes.length == 1) {
			tmp = convertToUMAttributeSet(Attributes[0]);
		} else {
			tmp = new UMAttributeSet(Attributes);
		}
		return tmp;
	}

	/**
	 * 
	 * @param control
	 *            给此Control设置属性
	 * @param key
	 *            属性的key（属性的名）
	 * @param value
	 *            属性的值
	 * @return false ：表示是系统属性，需要其它地方处理
	 */
	public static boolean isEventAndProcessTheEvent(View control, String key,
			String value) {
		return isEventAndProcessTheEvent(control, key, value, null);
	}

	/**
	 * 
	 * @param control
	 *            给此Control设置属性
	 * @param key
	 *            属性的key（属性的名）
	 * @param value
	 *            属性的值
	 * @param args
	 *            处理事件时，需要的参数
	 * @return false ：表示是系统属性，需要其它地方处理
	 */
	public static boolean isEventAndProcessTheEvent(View control, String key,
			String value, UMEventArgs args) {
		// An empty value means no handler: the pair is reported as an ordinary attribute even when
		// its key names an event.
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		boolean isReturn = true;
		// Branch order matters: the specific keys are tested case-insensitively first, and the
		// generic prefix only catches what is left, so 'onFocus' is taken by isFocusEvent before
		// the prefix test.
		if (key.equalsIgnoreCase(ON_CLICK)) {
			control.setOnClickListener(new SimpleClickEvent(value, args));
		} else if (key.equalsIgnoreCase(ON_KEY_PRESS)) {
			control.setOnKeyListener(new SimleOnKeyListenerEvent(value, args));
		} else if (key.equalsIgnoreCase(ON_LONG_CLICK)) {
			// The long-click handler ignores args; only the method string is executed.
			control.setOnLongClickListener(new SimpleLongClickEvent(value));
		} else if (isFocusEvent(key)) {
			// onfocus and onchange share one listener instance on the view, so registering one
			// does not discard the other.
			SimpleFocusChangeEvent fcle = getFocusChangeEvent(control);
			fcle.addFocusEvent(value, args);
		} else if (ON_CHANGE.equalsIgnoreCase(key)) {
			SimpleFocusChangeEvent fcle = getFocusChangeEvent(control);
			fcle.addChangeEvent(value, args);
			// A control that fires onchange itself (switch, seek bar, toggle group) gets it as its
			// own event too.
			if (control instanceof UMThirdControl)
				((UMThirdControl) control).setEvent(key, new SimpleEvent(value));
		} else if (key.equalsIgnoreCase(ON_INTERCEPT_TOUCH)) { //拦截触摸事件
			// Intercepting touch: the listener returns true after running the method, so the
			// view's own touch handling is skipped.
			control.setOnTouchListener(new SimpleTouchEvent(
					UMActivity.getViewId(control), value, true));
		}  else if (key.equalsIgnoreCase(ON_TOUCH)) //不拦截触摸事件
		{
			// Non-intercepting touch returns false, so the view still handles the event after the
			// method runs.
			control.setOnTouchListener(new SimpleTouchEvent(
					UMActivity.getViewId(control), value, false));
		} else if (key.startsWith(ON)) {
			// The prefix test is case-sensitive ('OnFoo' falls through to false), and this cast
			// requires the view to be a UMThirdControl.
			UMThirdControl fe = (UMThirdControl) control;
			fe.setEvent(key, new SimpleEvent(value));
		} else {
			isReturn = false;
		}
		return isReturn;
	}

	/**
	 * 如果当前control的OnFocusChangeListener不是SimpleFocusChangeEvent类的就new一个，否则就用它
	 */
	private static SimpleFocusChangeEvent getFocusChangeEvent(View control) {
		// A focus listener of any other type is replaced by a new SimpleFocusChangeEvent.
		SimpleFocusChangeEvent fcle = null;
		if (control.getOnFocusChangeListener() instanceof SimpleFocusChangeEvent) {
			fcle = (SimpleFocusChangeEvent) control.getOnFocusChangeListener();
		}
		if (fcle == null) {
			fcle = new SimpleFocusChangeEvent();
			control.setOnFocusChangeListener(fcle);
		}
		return fcle;
	}

	/**
	 * 是否是一个模拟的焦点事件，因为在代码中为了简化代码，把onchange也实现为一个模拟的FocusChange,但它不是真正的onFocusChange
	 */
	private static boolean isFocusEvent(String eventName) {
		return eventName.equalsIgnoreCase(ON_FOCUS_CHANGE)
				|| ON_FOCUS.equalsIgnoreCase(eventName);
	}

	/**
	 * 把 格式 xxx=xxx;xxx=xxx;xxx=xxx;转换为一个UMAttributeSet
	 * @param value 格式必须是xxx=xxx;xxx=xxx;xxx=xxx
	 */
	private static UMAttributeSet convertToUMAttributeSet(String value) {
		// Doubled and trailing separators yield empty pieces, which are skipped, so
		// 'width=80%;;height=20;' gives two entries.
		String[] strs = value.split(";");
		UMAttributeSet rs = new UMAttributeSet();
		for (int i = 0; i < strs.length; i++) {
			String v = strs[i];
			if (Common.isEmpty(v)) {
				continue;
			}
			// Only the first '=' splits, so 'background=a=b' gives the key 'background' and the
			// value 'a=b'.
			int pos = v.indexOf(EQUALS);
			// A piece with no '=', or with '=' first (an empty key, as in '=5'), aborts the whole
			// parse with an Error.
			if (pos <= 0) {
				throw new Error("格式异常 - " + v + "\n" + value + "\n必须是xxx=xxx;xxx=xxx");
			}
			rs.add(v.substring(0, pos), v.substring(pos + 1));
		}

		return rs;
	}

	public static View createControl(View control, String... Attributes) {
		// The overload above applies the generated id only when it is greater than 0.
		return createControl(control, UMActivity.genericId(), Attributes);
	}

	@Override
	public void setProperty(String name, String value) {
		super.setProperty(name, value);
	}

	@Override
	public void setup() {
	}

	@Override
	public void init() {

	}

	/**
	 * Reports each MotionEvent to a script method and returns a consume flag that is fixed at
	 * construction.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private static class SimpleTouchEvent implements View.OnTouchListener {
		private static final String WHAT = "what";
		private static final String X = "x";
		private static final String Y = "y";
		private static final String TAG = "SimpleTouchEvent";
		private String mJsMethod = "";
		private String mSender = "";
		private boolean mResult = true; // 记录返回值 true :拦截事件 false:不拦截事件

		/**
		 * 简单处理onTouch事件
		 * 
		 * @param sender
		 *            : 发送事件的人
		 * @param jsmethod
		 *            触摸时执行的方法
		 * @param isStop
		 *            是否拦截
		 */
		public SimpleTouchEvent(String sender, String jsmethod, boolean isStop) {
			this.mSender = sender;
			this.mJsMethod = jsmethod;
			this.mResult = isStop;
		}

		/**
		 * 简单处理onTouch事件, 拦截事件
		 * 
		 * @param sender
		 *            : 发送事件的人
		 * @param jsmethod
		 *            触摸时执行的方法
		 */
		public SimpleTouchEvent(String sender, String jsmethod) {
			this(sender, jsmethod, true);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// With no method set, the touch is never consumed.
			if (TextUtils.isEmpty(this.mJsMethod)) {
				return false;
			} else {
				Log.d(TAG, "onTouch - (" + this.mResult + ")" + this.mSender
						+ ":" + v.getClass().getName());
				// The view's context must be a UMActivity; the action code and the coordinates are
				// passed as 'what', 'x' and 'y'.
				UMActivity ctx = (UMActivity) v.getContext();
				UMEventArgs args = UMEventArgs.obtain(ctx);
				args.put(WHAT, event.getAction());
				args.put(X, event.getX());
				args.put(Y, event.getY());
				ctx.run(mJsMethod, args, v);
				return mResult;
			}
		}
	}

	private static class SimpleLongClickEvent implements
			android.view.View.OnLongClickListener {
		private String mMethod = "";

		public SimpleLongClickEvent(String sJSMethodOrURL) {
			this.mMethod = sJSMethodOrURL;
		}

		@Override
		public boolean onLongClick(View v) {
			ActionProcessor.execView(v, mMethod);
			// Returning true marks the long press as consumed, so no click follows it.
			return true;
		}
	}

	/***
	 * 处理输入框的获得与失去焦点事件
	 * 
	 */
	private static class SimpleFocusChangeEvent implements View.OnFocusChangeListener {
		private static final String HAS_FOCUS = "hasFocus";
		/**
		 * Holds the text captured at the last focus gain; it starts empty, so a blur before any
		 * focus gain compares against ''.
		 */
		private String oldValue = "";

		private String mOnFocusMethod = "";
		private UMEventArgs mOnFocusArgs = null;

		private String mOnChangeMethod = "";
		private UMEventArgs mOnChangeArgs = null;

		public SimpleFocusChangeEvent() {

		}

		public void addFocusEvent(String jsMethod, UMEventArgs args) {
			mOnFocusMethod = jsMethod;
			mOnFocusArgs = args;
		}

		public void addChangeEvent(String jsChangeMethod, UMEventArgs args) {
			mOnChangeMethod = jsChangeMethod;
			mOnChangeArgs = args;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (v == null) {
				return;
			}
			if (hasFocus) {
				recordOldValue(v);
				performOnFocus(v);
				// 获得焦点
			} else {
				// 失去焦点
				if (v instanceof EditText) {// 失去焦点
					performOnChange(v);
				}
			}
		}

		private void recordOldValue(View v) {
			if (v instanceof TextView) { // 获得焦点
				oldValue = ((TextView) v).getText().toString();
			}
		}

		private void performOnChange(View v) {
			if(TextUtils.isEmpty(mOnChangeMethod)){
				return;
			}
			
			String newvalue = ((TextView) v).getText().toString();
			// Example: focus with 'abc', edit to 'abd', then blur, and the args carry oldvalue
			// 'abc' and newvalue 'abd' plus the stored args; blurring with 'abc' unchanged runs
			// nothing.
			if (!oldValue.equals(newvalue)) { // value 改变了
				UMActivity ctx = (UMActivity) v.getContext();
				UMEventArgs args = UMEventArgs.obtain(ctx);
				args.put(mOnChangeArgs);
				args.put("oldvalue", oldValue);
				args.put("newvalue", newvalue);

				ctx.run(mOnChangeMethod, args, v);
			}
		}
		
		private void performOnFocus(View v){
			if (TextUtils.isEmpty(mOnFocusMethod)) {
				return;
			}
			UMActivity ctx = (UMActivity) v.getContext();
			UMEventArgs args = UMEventArgs.obtain(ctx);
			args.put(mOnFocusArgs);
			// hasFocus is always true here, because this method runs only on focus gain.
			args.put(HAS_FOCUS, true);
			ctx.run(mOnFocusMethod, args, v);
		}

	}

	
	private static class SimleOnKeyListenerEvent implements View.OnKeyListener{
		private String mMethod = "";
		private UMEventArgs args = null;

		public SimleOnKeyListenerEvent(String sJSMethodOrURL, UMEventArgs args) {
			this.mMethod = sJSMethodOrURL;
			this.args = args;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// 屏蔽掉ACTION_DOWN，只要ACTION_UP,否则会响应两次
			if(event.getAction()==KeyEvent.ACTION_UP){
				// When args were supplied at registration, that same object is reused and its
				// 'keyCode' is overwritten on each key release; otherwise fresh args are obtained
				// per release.
				UMEventArgs keyArgs = args != null ? args : UMEventArgs.obtain((UMActivity) v.getContext());
				keyArgs.put("keyCode", keyCode);
				ActionProcessor.execView(v, mMethod, keyArgs); 
			}
			return false;  // return false if you want system pass 
		}

	}
	
	private static class SimpleClickEvent implements View.OnClickListener {
		private String mMethod = "";
		private UMEventArgs args = null; 

		public SimpleClickEvent(String sJSMethodOrURL, UMEventArgs args) {
			this.mMethod = sJSMethodOrURL;
			this.args = args; 
		}

		@Override
		public void onClick(View v) {
			ActionProcessor.execView(v, mMethod, args);
		}
	}

	/**
	 * Generic listener for UMThirdControl events; the arguments come from the control that raises
	 * the event.
	 */
	private static class SimpleEvent implements OnEventListener {
		private String mMethod = "";

		public SimpleEvent(String sJSMethodOrURL) {
			this.mMethod = sJSMethodOrURL;
		}

		@Override
		public void onEvent(View control, UMEventArgs args) {
			ActionProcessor.execView(control, mMethod, args);
		}

	}

	public static File getFile(Context ctx, String sPath) {
		// Paths not starting with '/' are placed under the app files directory with exactly one
		// '/' between them, so 'a/b.txt' becomes '<filesDir>/a/b.txt'; absolute paths are kept
		// after trimming.
		sPath = sPath.trim();
		if (!sPath.startsWith(PREFIX)) {// 不是以"/"打头的
			String s = ctx.getFilesDir().getAbsolutePath();
			if (!s.endsWith(PREFIX)) {
				sPath = s + PREFIX + sPath;
			} else {
				sPath = s + sPath;
			}
		}
		File file = new File(sPath);
		// Parent directories are created so the caller can write the file directly; the file
		// itself is not created.
		file.getParentFile().mkdirs();
		return file;
	}
}
