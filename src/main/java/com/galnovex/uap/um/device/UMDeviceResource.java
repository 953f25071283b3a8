/*
 * Hands the contact picker, mail, SMS, MMS and dialer screens to other apps through intents
 * started from the page given at construction. Each method builds one intent and starts it at
 * once; startActivity is used rather than startActivityForResult, so no choice or result ever
 * comes back to this class.
 */
package com.galnovex.uap.um.device;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.galnovex.uap.um.core.UMActivity;

import java.io.File;

/**
 * 调用手机的通讯录、邮件、短信、彩信和拨号
 */
public class UMDeviceResource {

	private UMActivity mContext;

	public UMDeviceResource(UMActivity context) {
		mContext = context;
	}

	/**
	 * 打开通讯录选择联系人
	 */
	public void getTelephoneContent() {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		mContext.startActivity(intent);
	}

	/**
	 * 发邮件，moreTo为其余的收件人，cc为抄送，都可为null
	 */
	public void sendEmail(String to, String title, String content, String[] moreTo, String[] cc) {
		String[] receivers;
		if (moreTo == null) {
			receivers = new String[] { to };
		} else {
			// With moreTo of length 2 the array gets 3 slots: to goes first, then moreTo is copied
			// in from index 1.
			receivers = new String[moreTo.length + 1];
			receivers[0] = to;
			System.arraycopy(moreTo, 0, receivers, 1, moreTo.length);
		}
		// The mailto: scheme with no address keeps ACTION_SENDTO to mail apps; the real receivers
		// travel in EXTRA_EMAIL instead.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, receivers);
		if (cc != null) {
			intent.putExtra(Intent.EXTRA_CC, cc);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		mContext.startActivity(intent);
	}

	/**
	 * 发短信，打开短信界面并填好号码和内容
	 */
	public void sendSMS(String to, String msg) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
		intent.putExtra("sms_body", msg);
		mContext.startActivity(intent);
	}

	/**
	 * 发彩信，带一张图片
	 */
	public void sendCaixin(String to, String msg, String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra("address", to);
		intent.putExtra("sms_body", msg);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
		intent.setType("image/*");
		mContext.startActivity(intent);
	}

	/**
	 * 打开拨号界面，号码可带"tel:"前缀
	 */
	public void openCallPhone(String tel) {
		// "123" becomes "tel:123"; a number that already has the prefix is used as it is.
		if (!tel.startsWith("tel:")) {
			tel = "tel:" + tel;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
		mContext.startActivity(intent);
	}
}
