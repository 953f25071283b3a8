/*
 * On a matching OK result, keeps a camera thumbnail if the intent carries one and asks the user to
 * confirm. upArgs then writes the JPEG to the cache directory under photoname, uploads it on a
 * plain thread and returns to the UI thread to show errors, bind the name and run the callback.
 */
package com.galnovex.uap.um.runtime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.OnUMActivityResultListener;
import com.galnovex.uap.um.core.UMActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * uploadImage的结果处理：拍照(3)或选图(33)回来后确认上传，
 * 由UMImageUploadListener取出图片再调upArgs上传到url，
 * 成功后把服务器上的文件名写入bindfield并执行callback
 */
public class UMActivityResult implements OnUMActivityResultListener {

	UMActivity context;
	// 相机直接返回的缩略图，有它时不再读文件
	Bitmap bp;
	// 上传时用的文件名
	String filename;
	private UMEventArgs args;

	public UMActivityResult(UMEventArgs args) {
		args.check("url");
		this.args = args;
		this.context = args.getUMActivity();
		this.filename = args.getString("photoname");
	}

	@Override
	public void onUMActivityResult(UMActivity activity, int requestCode, int resultCode, Intent data) {
		// Other request codes and any result other than RESULT_OK are ignored.
		if ((requestCode != 3 && requestCode != 33) || resultCode != Activity.RESULT_OK) {
			return;
		}
		// The activity passed in replaces the one taken from args, so later messages and the cache
		// directory use the page that got the result.
		context = activity;
		// Without a Bitmap under "data", bp is not reset and keeps whatever it held before.
		if (data != null && data.getParcelableExtra("data") instanceof Bitmap) {
			bp = (Bitmap) data.getParcelableExtra("data");
		}
		context.showMessage("提示", "确定上传这张图片吗？",
				new UMImageUploadListener(this, new ProgressDialog(context), requestCode, data, args));
	}

	/**
	 * 压缩成jpg存到缓存目录后在后台上传，结果回到主线程处理
	 */
	void upArgs(final UMEventArgs args, final ProgressDialog pdialog, Bitmap bmp) {
		final String url = args.getString("url");
		byte[] bytes = UMImageService.getBitmapByte(bmp, 0, 80);
		final File file = new File(context.getCacheDir(), filename);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			context.showMessage("错误", e.getMessage());
			return;
		}
		new Thread() {
			public void run() {
				// Runs off the UI thread; only the status code comes back, and any code but 200
				// counts as failure.
				final int code = UMImageService.uploadFile(filename, file.getAbsolutePath(), url);
				context.runOnUiThread(new Runnable() {
					public void run() {
						if (code != 200) {
							context.showMessage("错误", "上传失败");
							return;
						}
						// The name the file was uploaded under is put into args, so the callback
						// script can read it.
						args.put("filename", filename);
						if (args.containkey("bindfield")) {
							context.getUMContext().setValue(args.getString("bindfield"), filename);
							context.dataBinding();
						}
						// The callback gets the same args, now holding filename.
						RTHelper.execCallBack(args);
					}
				});
			}
		}.start();
	}
}
