/*
 * An ImageView that reshapes bitmaps as they are set. When roundstyle is circle or rounded
 * rectangle, or round is positive, setImageBitmap redraws the bitmap into a new ARGB bitmap
 * clipped to that shape. Set zoom and roundstyle before the bitmap, because they are applied only
 * there.
 */
package com.galnovex.uap.um.control.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.galnovex.uap.um.base.UMAttributeHelper;

/**
 * 静态图片(与 UMGif 相对): 圆角(round), 圆形或圆角矩形(roundstyle), 缩放(zoom), scaletype.
 * 形状在设置图片时套用.
 */
public class UMStativeImage extends ImageView {
	public static final int ROUND_RECT = 1;
	public static final int CIRCLE = 2;

	/** true: 图片按比例缩放到控件大小 */
	public boolean zoom = false;
	/** 0: 原样, 1: 圆角矩形, 2: 圆形 */
	public int roundstyle = 0;
	private int round = 0;

	public UMStativeImage(Context context) {
		super(context);
	}

	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("round")) {
			round = UMAttributeHelper.getSize(value);
		} else if (name.equalsIgnoreCase("scaletype")) {
			// fitxy, fit_xy, centerCrop ... 不区分大小写和下划线; 不认识的值不改变
			for (ScaleType st : ScaleType.values()) {
				// Underscores are dropped from both strings before a case-insensitive compare, so
				// "center_crop" and "CENTERCROP" both match CENTER_CROP.
				if (st.name().replace("_", "").equalsIgnoreCase(value.replace("_", ""))) {
					setScaleType(st);
				}
			}
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		if (zoom) {
			setScaleType(ScaleType.FIT_CENTER);
		}
		// A positive round with roundstyle 0 still gives a rounded rectangle.
		if (bm != null && (roundstyle == CIRCLE || roundstyle == ROUND_RECT || round > 0)) {
			bm = toRound(bm);
		}
		super.setImageBitmap(bm);
	}

	private Bitmap toRound(Bitmap bm) {
		int w = bm.getWidth(), h = bm.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setShader(new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		if (roundstyle == CIRCLE) {
			c.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, p);
		} else {
			// 圆角矩形没有给出 round 时用短边的十分之一
			float r = round > 0 ? round : Math.min(w, h) / 10f;
			c.drawRoundRect(new RectF(0, 0, w, h), r, r, p);
		}
		return out;
	}
}
