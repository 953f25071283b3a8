/*
 * Draws charts on a Canvas from a list of series. If the first series is a pie, only that series
 * is drawn. Otherwise line series become joined segments and every other type becomes bars sharing
 * each slot. Scales use the largest value across all series, with values parsed from text. The
 * setters only store data and do not redraw the view.
 */
package com.galnovex.uap.um.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表控件的基类: 按每个系列的 chartType 画柱状图(1, 默认), 折线图(2) 或饼图(3).
 * 数值轴从 0 到所有系列的最大值, 横轴标签取第一个系列的 key.
 */
public class umpchartview extends View implements UMControl {
	public static final int CHART_LINE = 2;
	public static final int CHART_PIE = 3;

	/**
	 * Series s takes color s mod 8, so the ninth series repeats the first color; pie slices use
	 * the same palette by index.
	 */
	private static final int[] PALETTE = { 0xff3366cc, 0xffdc3912, 0xffff9900, 0xff109618,
			0xff990099, 0xff0099c6, 0xffdd4477, 0xff66aa00 };

	protected ThirdControl mControl = new ThirdControl(this);

	private List<chartdata> mSerise = new ArrayList<chartdata>();
	private String mDockStyleName = "";
	private String mAppearanceName = "";
	private String mPaletteName = "";
	private boolean mRotated = false;
	private boolean mIsHitTestEnabled = false;
	private float mAxisXLabelAngle = 0;
	private float mAxisYLabelAngle = 0;
	private String mBeginText = "";
	private String mEndText = "";
	/**
	 * One Paint serves all drawing, with color and text size set before each use. A line series'
	 * stroke width of 3 then stays on it for the rest of this draw and for later draws.
	 */
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public umpchartview(Context context) {
		super(context);
	}

	public umpchartview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public umpchartview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSerisedata(List<chartdata> list) {
		mSerise = list;
	}

	public void setDockStyleName(String value) {
		mDockStyleName = value;
	}

	public void setAppearanceName(String value) {
		mAppearanceName = value;
	}

	public void setPaletteName(String value) {
		mPaletteName = value;
	}

	/** true: 柱子横着画 */
	public void setRotated(boolean value) {
		mRotated = value;
	}

	public void setIsHitTestEnabled(boolean value) {
		mIsHitTestEnabled = value;
	}

	public void setAxisXLabelAngle(float value) {
		mAxisXLabelAngle = value;
	}

	public void setAxisYLabelAngle(float value) {
		mAxisYLabelAngle = value;
	}

	/** 图表上方的文字 */
	public void setBeginText(String value) {
		mBeginText = value;
	}

	/** 图表下方的文字 */
	public void setEndText(String value) {
		mEndText = value;
	}

	/**
	 * Any text that does not parse, null included, gives 0. For example, "12.5" gives 12.5 and
	 * "abc" gives 0.
	 */
	private static float value(String s) {
		try {
			return Float.parseFloat(s);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		// Text size follows the height, at least 12 px; a 500 px tall view gives 20. Every margin
		// below is a multiple of it.
		float text = Math.max(12, h / 25f);
		mPaint.setTextSize(text);
		mPaint.setColor(Color.DKGRAY);
		if (mBeginText != null && mBeginText.length() > 0) {
			canvas.drawText(mBeginText, text, text * 1.5f, mPaint);
		}
		if (mEndText != null && mEndText.length() > 0) {
			canvas.drawText(mEndText, text, h - text / 2, mPaint);
		}
		// The titles are drawn even with no data; a null or empty series list stops here.
		if (mSerise == null || mSerise.isEmpty()) {
			return;
		}
		// 画图区域
		RectF area = new RectF(text * 3, text * 2.5f, w - text, h - text * 3);
		float max = 0;
		int points = 0;
		for (chartdata c : mSerise) {
			for (String v : c.getValueArr()) {
				max = Math.max(max, value(v));
			}
			points = Math.max(points, c.getValueArr().length);
		}
		// With every value 0, max becomes 1 so the scaling below never divides by zero.
		if (max <= 0) {
			max = 1;
		}
		// Only the first series' type is checked, and a pie draws that series alone.
		if (mSerise.get(0).getChartType() == CHART_PIE) {
			drawPie(canvas, area, mSerise.get(0));
			return;
		}
		// 坐标轴和横轴标签
		mPaint.setColor(Color.GRAY);
		canvas.drawLine(area.left, area.bottom, area.right, area.bottom, mPaint);
		canvas.drawLine(area.left, area.top, area.left, area.bottom, mPaint);
		// The top label is max as a float string, e.g. "120.0".
		canvas.drawText(String.valueOf(max), 0, area.top + text, mPaint);
		// Each data point gets an equal slot; an area 320 wide with 4 points gives step 80.
		float step = area.width() / Math.max(points, 1);
		String[] keys = mSerise.get(0).getKeyArr();
		for (int i = 0; i < keys.length; i++) {
			canvas.save();
			// Each label is turned about its own start point by minus the angle, so a positive
			// angle tilts the text upward.
			canvas.rotate(-mAxisXLabelAngle, area.left + step * i, area.bottom + text);
			canvas.drawText(keys[i], area.left + step * i, area.bottom + text, mPaint);
			canvas.restore();
		}
		// Counts the non-line series so their bars can share the middle 80 percent of each slot.
		int bars = 0;
		for (chartdata c : mSerise) {
			if (c.getChartType() != CHART_LINE) {
				bars++;
			}
		}
		// The index of the current bar series among bar series only, which sets its offset inside
		// a slot.
		int bar = 0;
		for (int s = 0; s < mSerise.size(); s++) {
			chartdata c = mSerise.get(s);
			mPaint.setColor(PALETTE[s % PALETTE.length]);
			String[] values = c.getValueArr();
			if (c.getChartType() == CHART_LINE) {
				mPaint.setStrokeWidth(3);
				// A segment joins the centers of slots i-1 and i; with step 80, point 0 sits at
				// left+40 and point 1 at left+120. A single value draws nothing.
				for (int i = 1; i < values.length; i++) {
					canvas.drawLine(area.left + step * (i - 0.5f), area.bottom - area.height() * value(values[i - 1]) / max,
							area.left + step * (i + 0.5f), area.bottom - area.height() * value(values[i]) / max, mPaint);
				}
			} else {
				// For example, step 80 with 2 bar series gives bw 32, so the bars start at slot
				// offsets 8 and 40, leaving 8 px at each end.
				float bw = step * 0.8f / bars;
				for (int i = 0; i < values.length; i++) {
					float x = area.left + step * i + step * 0.1f + bw * bar;
					float len = value(values[i]) / max;
					if (mRotated) {
						// A rotated bar turns its x fraction of the width into the same fraction
						// of the height and grows rightward from the left axis; the axes and
						// labels stay as they are.
						float y = area.top + area.height() * (x - area.left) / area.width();
						canvas.drawRect(area.left, y, area.left + area.width() * len, y + bw * area.height() / area.width(), mPaint);
					} else {
						canvas.drawRect(x, area.bottom - area.height() * len, x + bw, area.bottom, mPaint);
					}
				}
				bar++;
			}
		}
	}

	/**
	 * Slice sizes follow the values: 1, 1 and 2 sweep 90, 90 and 180 degrees, clockwise from 3
	 * o'clock. A zero sum draws nothing, and the circle uses the shorter side of the area as its
	 * diameter.
	 */
	private void drawPie(Canvas canvas, RectF area, chartdata c) {
		float sum = 0;
		for (String v : c.getValueArr()) {
			sum += value(v);
		}
		float r = Math.min(area.width(), area.height()) / 2;
		RectF oval = new RectF(area.centerX() - r, area.centerY() - r, area.centerX() + r, area.centerY() + r);
		float start = 0;
		String[] values = c.getValueArr();
		for (int i = 0; i < values.length && sum > 0; i++) {
			float sweep = 360 * value(values[i]) / sum;
			mPaint.setColor(PALETTE[i % PALETTE.length]);
			canvas.drawArc(oval, start, sweep, true, mPaint);
			start += sweep;
		}
	}

	/**
	 * Lifecycle, attributes and events all pass straight to mControl.
	 */
	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void setProperty(String name, String value) {
		mControl.setProperty(name, value);
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}
}
