/*
 * A share list that needs no share SDK. The setters keep the title, text, link and image path.
 * show lists the platforms that are not hidden, and the one picked gets an Android intent built by
 * getShareIntent. Email and ShortMessage use SENDTO intents, and the others use ACTION_SEND
 * limited to the platform's package. The remaining setters store nothing.
 */
package com.galnovex.uap.um.share;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 一键分享：列出可分享的平台，选中后把标题、文字、链接和图片交给该平台的应用
 */
public class OnekeyShare {

	// 平台名和对应应用的包名
	private static final String[][] PLATFORMS = {
		{ "Wechat", "com.tencent.mm" },
		{ "SinaWeibo", "com.sina.weibo" },
		{ "QQ", "com.tencent.mobileqq" },
		{ "Yixin", "im.yixin" },
		{ "Email", null },
		{ "ShortMessage", null } };

	private String text;
	private String title;
	private String imagePath;
	private String url;
	/**
	 * These names are matched against the first column of PLATFORMS, so a name that is not in it
	 * hides nothing.
	 */
	private ArrayList<String> hiddenPlatforms = new ArrayList<String>();

	public void setText(String text) {
		this.text = text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void addHiddenPlatform(String platform) {
		hiddenPlatforms.add(platform);
	}

	// 平台的应用只收标题、文字、链接和图片，以下的设置不用
	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setFilePath(String filePath) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setLatitude(float latitude) {
	}

	public void setLongitude(float longitude) {
	}

	public void setSilent(boolean silent) {
	}

	/**
	 * 可在任意线程调用，平台列表在主线程弹出
	 */
	public void show(final Context ctx) {
		// The filtered list is built on the caller's thread and captured by the posted task, so
		// platforms hidden after show returns do not change this dialog.
		final ArrayList<String[]> shown = new ArrayList<String[]>();
		for (String[] p : PLATFORMS) {
			if (!hiddenPlatforms.contains(p[0])) {
				shown.add(p);
			}
		}
		final String[] names = new String[shown.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = shown.get(i)[0];
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(ctx).setTitle("分享").setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// which is an index into names, and names was filled from shown in the
							// same order, so shown.get(which) is the platform that was picked.
							ctx.startActivity(getShareIntent(shown.get(which)));
						} catch (ActivityNotFoundException e) {
							// 未安装对应应用时不分享
						}
					}
				}).show();
			}
		});
	}

	private Intent getShareIntent(String[] platform) {
		// With text "Hi" and url "x" the body is "Hi x". With no url the body is the text alone,
		// which may be null.
		String body = TextUtils.isEmpty(url) ? text : text + " " + url;
		Intent intent;
		if ("Email".equals(platform[0])) {
			// mailto and smsto carry no recipient, so the chosen app asks for one.
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		} else if ("ShortMessage".equals(platform[0])) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", body);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			// The package limits the intent to that one app. If the app is not installed,
			// startActivity throws ActivityNotFoundException, which show catches.
			intent.setPackage(platform[1]);
			intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		// This flag is needed when ctx is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
