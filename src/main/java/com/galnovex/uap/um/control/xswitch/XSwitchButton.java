/*
 * Draws a white pill that fills the view, with a faint translucent black outline; both use the
 * same rounded rectangle.
 */
package com.galnovex.uap.um.control.xswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * UMSwitch的滑块: 白色圆角按钮, 宽高由UMSwitch的LayoutParams决定
 */
public class XSwitchButton extends View {
	private Paint mPaint = new Paint();
	private Paint mLinePaint = new Paint();

	public XSwitchButton(Context context) {
		super(context);
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		mLinePaint.setARGB(60, 0, 0, 0);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 拖动时按钮变宽, 两端保持半圆
		float r = getHeight() / 2f;
		// The half-pixel inset keeps the stroke from being clipped at the view's edges.
		RectF rect = new RectF(0.5f, 0.5f, getWidth() - 0.5f, getHeight() - 0.5f);
		canvas.drawRoundRect(rect, r, r, mPaint);
		canvas.drawRoundRect(rect, r, r, mLinePaint);
	}
}
