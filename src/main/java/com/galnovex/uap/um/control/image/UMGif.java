/*
 * An ImageView that plays a GIF through Movie and redraws itself frame after frame. Data with no
 * usable animation is shown as a still bitmap by ImageView.
 */
package com.galnovex.uap.um.control.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

import com.galnovex.uap.um.util.UMFileManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 GIF 动画的视图. 动画解不出来时显示第一帧.
 */
public class UMGif extends ImageView {
	private Movie mMovie = null;
	private long mStart = 0;

	public UMGif(Context context) {
		super(context);
	}

	/**
	 * 程序自带的 GIF(drawable 的 id)
	 */
	public void setGifImage(int id) {
		setGifImage(getResources().openRawResource(id));
	}

	/**
	 * 从流中读 GIF, 流读完后关闭
	 */
	public void setGifImage(InputStream is) {
		byte[] data;
		try {
			data = UMFileManager.readAll(is);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		mMovie = Movie.decodeByteArray(data, 0, data.length);
		// A zero duration would make the modulo in onDraw divide by zero, so that case takes the
		// still-bitmap path.
		if (mMovie == null || mMovie.duration() <= 0) {
			mMovie = null;
			setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		}
		mStart = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		// The first frame drawn after loading sets the start time. The frame shown is the elapsed
		// time modulo the duration, e.g. 2500 ms into a 1000 ms GIF shows 500.
		if (mStart == 0) {
			mStart = now;
		}
		mMovie.setTime((int) ((now - mStart) % mMovie.duration()));
		mMovie.draw(canvas, 0, 0);
		invalidate();
	}
}
