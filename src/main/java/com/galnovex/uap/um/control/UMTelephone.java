/*
 * A button that holds a phone number and, once init has run, opens a dialog offering to call or
 * text that number. The number comes from the content key, through either setProperty overload, or
 * from setPhoneNum. A click builds a fresh two-item dialog; picking an item checks the SIM state
 * and then starts a call or SMS intent with the stored number.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * 电话组件
 * 
 */
public class UMTelephone extends UMButton implements UMControl {

	int halign;
	int valign;

	/**
	 * 提示对话框
	 */
	private UMAlertDialog umDialog = null;

	/**
	 * 上下文
	 */
	private Context mContext = null;

	/**
	 * 电话号码
	 */
	private String phoneNum = null;

	public UMTelephone(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public UMTelephone(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public UMTelephone(Context context) {
		super(context);
		// Each constructor stores mContext, which the dialog, toast and intents use.
		this.mContext = context;
	}

	public void setPhoneNum(String phone) {
		this.phoneNum = phone;
	}

	public String getPhoneNum() {
		return this.phoneNum;
	}

	protected ThirdControl mControl = new ThirdControl(this);

	public void setEvent(String eventType, OnEventListener listener) {
		mControl.setEvent(eventType, listener);
	}

	public void init() {
		mControl.init();
		// The click handler is only installed here, so clicks before init do not open the dialog;
		// it also replaces any click listener set earlier.
		this.showPhoneDialog();
	}

	public void setup() {
		mControl.setup();
	}

	public void setProperty(String key, String value) {
		// The button handles the key first; for disabled, only the exact value "disabled" turns
		// the button off and anything else turns it back on.
		super.setProperty(key, value);
		if (key.equals("content")) {
			this.phoneNum = value;
		} else if (key.equals("disabled")) {
			if (value.equals("disabled")) {
				this.setUMButtonEnable(false);
			} else {
				this.setUMButtonEnable(true);
			}
		}
	}

	public void setProperty(UMAttributeSet properties) {
		// The button shows content as its text and does not hand it on, so the number is read here.
		if (properties.containsKey("content")) {
			this.phoneNum = properties.get("content");
		}
		super.setProperty(properties);
	}

	public void showPhoneDialog() {
		this.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// A new dialog is built on every click and kept in umDialog.
				UMTelephone.this.umDialog = new UMAlertDialog(UMTelephone.this.mContext);
				// The item order fixes which: 0 starts a call and 1 starts a message.
				String[] arrayCheckoutShow = { "打电话", "发短信" };
				UMTelephone.this.umDialog.addUMAlertDialogItems(arrayCheckoutShow,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								TelephonyManager mtm = (TelephonyManager) UMTelephone.this.mContext
										.getSystemService(Context.TELEPHONY_SERVICE);
								int flag = mtm.getSimState();
								// Only an absent SIM blocks the action; any other SIM state goes
								// on to the intents.
								if (TelephonyManager.SIM_STATE_ABSENT == flag) {
									Toast.makeText(UMTelephone.this.mContext, "请确认sim卡是否插入或者sim卡暂时不可用！",
											Toast.LENGTH_SHORT).show();
								} else {
									if (which == 0) {
										// A null or empty number makes the choice do nothing.
										if (UMTelephone.this.phoneNum != null
												&& UMTelephone.this.phoneNum.length() > 0) {
											Intent intent = new Intent();
											// ACTION_CALL places the call directly and needs the
											// CALL_PHONE permission.
											intent.setAction(Intent.ACTION_CALL);
											intent.setData(Uri.parse("tel:" + UMTelephone.this.phoneNum));
											UMTelephone.this.mContext.startActivity(intent);
										}
									} else if (which == 1) {
										if (UMTelephone.this.phoneNum != null
												&& UMTelephone.this.phoneNum.length() > 0) {
											//Android 默认的短信发送
											Intent intent = new Intent();
											intent.setAction(Intent.ACTION_SENDTO);
											// ACTION_SENDTO with an smsto: URI opens a messaging
											// app addressed to the number.
											intent.setData(Uri.parse("smsto:" + UMTelephone.this.phoneNum));
											UMTelephone.this.mContext.startActivity(intent);
										}
									}
								}
							}
						});
				UMTelephone.this.umDialog.create();
				UMTelephone.this.umDialog.show();
			}

		});

	}
}
