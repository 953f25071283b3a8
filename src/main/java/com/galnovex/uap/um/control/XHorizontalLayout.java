/*
 * Lays out children in a row and draws up to three extras itself: a rounded background, separate
 * lines on each side and a title centered in the padded area. An attribute set is read for round
 * mode and background first, then font and disabled, then border widths, colors and radius in
 * setDrawParams, and the whole set goes to a ThirdControl; single properties arrive by name and
 * unknown ones go there too. onDraw reads only the fields these calls fill.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.UMCommon;

/**
 * 自定义的横向LinearLayout
 */
public class XHorizontalLayout extends LinearLayout implements UMControl {
	private String borderTopColor;
	private String borderLeftColor;
	private String borderBottomColor;
	private String borderRightColor;
	private int topwidth; // 上边框宽度
	private int topcolor; // 上边框颜色
	private int bottomwidth; // 下边框宽度
	private int bottomcolor; // 下边框颜色
	private int leftwidth; // 左边框宽度
	private int leftcolor; // 左边框颜色
	private int rightwidth; // 右边框宽度
	private int bordercolor;
	private int rightcolor; // 右边框颜色
	private int linewidth;
	Canvas canvas;
	private boolean isRound;
	private boolean hasBorder;
	private int radius;
	/**
	 * Background color, kept apart because in round mode it is painted by
	 * UMCommon.drawRoundwithBorder instead of as the view background.
	 */
	private int color = Color.GRAY;
	private int fontcolor = Color.WHITE;
	/**
	 * Title text size; onDraw draws it 2 larger.
	 */
	private float fontsize = 17;
	protected ThirdControl mControl;
	private Object readonly;
	/**
	 * Title drawn by onDraw; an empty string draws nothing.
	 */
	String value;
	private float downX = -1;
	private float downY = -1;

	public XHorizontalLayout(Context context) {
		super(context);
		mControl = new ThirdControl(this);
		readonly = "";
		isRound = false;
		hasBorder = false;
		value = "";
		radius = 0;
		topwidth = 0;
		topcolor = Color.parseColor("#00000000");
		// Giving the view a background, even a transparent one, clears the skip-draw state a
		// ViewGroup starts with, so onDraw runs and can paint the round shape, borders and title.
		setBackgroundColor(Color.parseColor("#00000000"));
		leftwidth = 0;
		leftcolor = Color.parseColor("#00000000");
		bottomwidth = 0;
		bottomcolor = Color.parseColor("#00000000");
		rightwidth = 0;
		rightcolor = Color.parseColor("#00000000");
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public void setProperty(String name, String value) {
		// Lowercasing once lets the checks below match any case; unknown names reach mControl in
		// lowercase.
		String s = name.toLowerCase();
		// layout and context are taken and dropped, so they never reach mControl.
		if (s.equals("layout") || s.equals("context")) {
			
		}else if (((s.equalsIgnoreCase("title")))) {
			this.value = value;
		}  
		else if (s.equalsIgnoreCase("panelStyle")) {
			// Only round-div sets round mode; panelStyle never turns it off again, while
			// roundstyle can.
			if (value.equalsIgnoreCase("round-div")) {
				isRound = true;
			}
		} else if (s.equalsIgnoreCase("border")) {
			if (value.equalsIgnoreCase("true")) {
				hasBorder = true;
			}
		} else if (s.equalsIgnoreCase("disabled")) {
			// Passes the value unchanged to each direct UMImageButton child; other children are
			// skipped.
			if (value.equalsIgnoreCase("disabled"))
				setUMImageButtonDisabled(value);
			else
				setUMImageButtonDisabled(value);
		} else if (s.equalsIgnoreCase("roundstyle")) {
			if (value.equalsIgnoreCase("circle")) {
				isRound = true;
				invalidate();
			} else {
				isRound = false;
				// Leaving round mode puts the stored color back as the plain background.
				setBackgroundColor(color);
			}

		} else {
			mControl.setProperty(s, value);
		}
	}

	private void setUMImageButtonDisabled(String disabled) {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof UMImageButton) {
				((UMImageButton) view).setProperty("disabled", disabled);
			}
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;
		if (isRound) {
			// Round mode paints the background itself, so the view's own background is made
			// transparent first.
			setBackgroundColor(Color.parseColor("#00000000"));
			UMCommon.drawRoundwithBorder(canvas, this, color, bordercolor,
					linewidth, radius);
		}
		// Side lines are drawn when any side has a nonzero width, on top of any round background.
		if ((topwidth > 0) || (leftwidth > 0) || (bottomwidth > 0)
				|| (rightwidth > 0)) {
			UMCommon.drawLinewithBorder(canvas, this, color, topcolor,
					topwidth, 0, leftcolor, leftwidth, 0, bottomcolor,
					bottomwidth, 0, rightcolor, rightwidth, 0);
		}
		if (value.equals("")) {

		} else {
			// a. 生成绘制区域
			Rect r = new Rect(getPaddingLeft(), getPaddingTop(),
					getMeasuredWidth() - getPaddingRight(),
					getMeasuredHeight() - getPaddingBottom());
			// b. 文字画笔
			Paint paint = new Paint();
			paint.setColor(Color.TRANSPARENT);
			canvas.drawRect(r, paint);
			paint.setColor(fontcolor);
			paint.setTextSize(fontsize + 2);
			// Metrics for the baseline below: with r.top 0, r.bottom 100, top -20 and bottom 5,
			// (100 - 5 - 20) / 2 = 37 and 37 + 20 gives baseline 57, so the glyphs span 37 to 62
			// around the middle.
			Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
			// c. 计算文字基准线
			int baseline = r.top + (r.bottom - r.top - fontMetrics.bottom + fontMetrics.top)
					/ 2 - fontMetrics.top;
			// Center alignment makes drawText's x the middle of the text, so r.centerX() centers
			// it across the padded area.
			paint.setTextAlign(Paint.Align.CENTER);
			// d. 绘制
			canvas.drawText(value, r.centerX(), baseline,paint);

		}

	}

	public void setProperty(UMAttributeSet params) {
		// panelStyle and roundstyle are matched in any case and applied first, so the background
		// check below already knows whether round mode is on.
		for (String key : params.keySet())
		{
			if (key.equalsIgnoreCase("panelStyle")) {
				setProperty("panelStyle", params.get(key));
			}
			if (key.equalsIgnoreCase("roundstyle")) {
				setProperty("roundstyle", params.get(key));
			}
		}
		
		if (params.containsKey("background")) {
			color = Color.parseColor(params.get("background"));
			// In round mode the color is only stored for onDraw.
			if (!isRound)
				setBackgroundColor(color);
		}
		if (params.containsKey("color")) {
			fontcolor = Color.parseColor(params.get("color"));
		}
		if (params.containsKey("font-size")) {
			// Converted to pixels by UMAttributeHelper.getSize; onDraw adds 2.
			fontsize = UMAttributeHelper.getSize(params.get("font-size"));
		}
		if (params.containsKey("disabled")) {
			setProperty("disabled", params.get("disabled"));
		}
		setDrawParams(params);
		// The full set, including keys handled above, is passed on to mControl.
		mControl.setProperty(params);
	}

	private void setDrawParams(UMAttributeSet params) {
		// 设置上边框宽度
		if (params.containsKey("border-top-width")) {
			// Sizes as elsewhere: "2px", "1dp" or a bare number scaled to the screen.
			topwidth = UMAttributeHelper.getSize(params.get("border-top-width"));
		}
		// 设置下边框宽度
		if (params.containsKey("border-bottom-width")) {
			bottomwidth = UMAttributeHelper.getSize(params.get("border-bottom-width"));
		}
		// 设置左边框宽度
		if (params.containsKey("border-left-width")) {
			leftwidth = UMAttributeHelper.getSize(params.get("border-left-width"));
		}
		// 设置右边框宽度
		if (params.containsKey("border-right-width")) {
			rightwidth = UMAttributeHelper.getSize(params.get("border-right-width"));
		}
		// 设置上边框颜色
		if (params.containsKey("border-top-color")) {
			borderTopColor = params.get("border-top-color");
			topcolor = Color.parseColor(params.get("border-top-color"));

		}

		// 设置下边框颜色
		if (params.containsKey("border-bottom-color")) {
			borderBottomColor = params.get("border-bottom-color");
			bottomcolor = Color.parseColor(params.get("border-bottom-color"));
		}

		// 设置左边框颜色
		if (params.containsKey("border-left-color")) {
			borderLeftColor = params.get("border-left-color");
			leftcolor = Color.parseColor(params.get("border-left-color"));

		}
		// 设置右边框颜色
		if (params.containsKey("border-right-color")) {
			borderRightColor = params.get("border-right-color");
			rightcolor = Color.parseColor(params.get("border-right-color"));

		}

		if (params.containsKey("border-radius")) {
			// Corner radius of the round background drawn in onDraw.
			radius = UMAttributeHelper.getSize(params.get("border-radius"));
		}
	}

	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);
	}

	public void init() {
		mControl.init();
	}

	public void setup() {
		mControl.setup();
	}

	public String getProperty(String name) {
		// Reports this layout's type as hbox; all other names go to mControl.
		if ((((name.equalsIgnoreCase("type")))))
			return "hbox";
		else
			return mControl.getProperty(name);
	}

	public String getAllProperty() {
		return mControl.toString();
	}

}
