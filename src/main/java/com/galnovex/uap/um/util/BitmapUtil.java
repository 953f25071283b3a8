package com.galnovex.uap.um.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Images by drawable name, file path, URL or bundled file.
 */
public class BitmapUtil {

	/**
	 * The drawable named like "img/btn.9.png" (folders and extension dropped), null when absent.
	 */
	public static Bitmap loadIdImage(String name, Context ctx) {
		int id = UMAttributeHelper.loadImage(ctx, name);
		return id > 0 ? BitmapFactory.decodeResource(ctx.getResources(), id) : null;
	}

	/**
	 * A file (a relative path is under the app's files folder), else a drawable by name.
	 */
	public static Bitmap getBitmap(String src, Context ctx) {
		File f = src.startsWith("/") ? new File(src) : ThirdControl.getFile(ctx, src);
		if (f.isFile())
			return BitmapFactory.decodeFile(f.getAbsolutePath());
		return loadIdImage(src, ctx);
	}

	public static Bitmap loadFileImage(String path, Context ctx) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Loads url on a worker thread and shows it in view, on the UI thread of ctx.
	 */
	public static void displayImage(final ImageView view, final String url, final Context ctx) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bmp = BitmapFactory.decodeStream(in);
					in.close();
					((Activity) ctx).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bmp);
						}
					});
				} catch (Exception e) {
					// the view keeps its image
				}
			}
		}).start();
	}

	/**
	 * An image bundled with the classes (folder + fileName on the class path), null when absent.
	 */
	public static Drawable getDrawableFromSrc(String folder, String fileName) {
		InputStream in = BitmapUtil.class.getResourceAsStream("/" + folder + fileName);
		if (in == null)
			return null;
		try {
			return Drawable.createFromStream(in, fileName);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// the drawable is already read
			}
		}
	}

	/**
	 * Pressed shows pressedId, selected shows otherId (-1: none), else normalId.
	 */
	public static Drawable createSelector(Context ctx, int normalId, int pressedId, int otherId) {
		StateListDrawable sd = new StateListDrawable();
		sd.addState(new int[] { android.R.attr.state_pressed }, ctx.getResources().getDrawable(pressedId));
		if (otherId != -1)
			sd.addState(new int[] { android.R.attr.state_selected }, ctx.getResources().getDrawable(otherId));
		sd.addState(new int[] {}, ctx.getResources().getDrawable(normalId));
		return sd;
	}
}
