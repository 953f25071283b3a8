/*
 * A RelativeLayout container with a transparent background that turns the markup properties it
 * receives into local drawing settings. A whole UMAttributeSet goes through these steps in order.
 * Alignment keys are dropped. A round style is turned into a 10 border radius. Colors, font size
 * and border settings are read into fields. setDrawParams then records per-side border widths and
 * colors and the radius. Whatever is left in the set is passed to ThirdControl. getProperty
 * answers the rounding and some per-side border values from these fields and everything else from
 * ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * XRelativeLayout
 *
 * 相对布局容器
 */
public class XRelativeLayout extends RelativeLayout implements UMControl {
	/**
	 * 背景色
	 */
	private static final int BACKGROUND_COLOR = Color
			.parseColor("#00000000");
	/**
	 * Default gray fill. A "background" property replaces it and copies it into the Paint p.
	 */
	private int color = 0xff888888;
	private boolean isRound = true;
	private boolean hasBorder = false;
	private int bordercolor;
	private int linewidth;
	
	/**
	 * 0 means "not set". DrawRound then substitutes 10 and writes it back into this field.
	 */
	private int radius = 0;
	private static final String ROUND_STYLE = "roundstyle";
	private static final String CIRCLE = "circle";
	private static final String NONE = "none";
	
	private int fontcolor = Color.WHITE;
	private float fontsize = (float) 17.0;
	
	/**
	 * Shared paint used by DrawRound. Its color follows "background", and initView sets a stroke
	 * width of 2.
	 */
	private Paint p = new Paint();

	// 四边覆盖样式
	int topwidth = 0;
	/**
	 * Per-side border widths, filled by setDrawParams from the border-*-width keys after size
	 * conversion.
	 */
	int leftwidth = 0;
	int bottomwidth = 0;
	int rightwidth = 0;

	/**
	 * Per-side border colors parsed in setDrawParams. Until set, they are fully transparent.
	 */
	int topcolor = Color.parseColor("#00000000");
	int leftcolor = Color.parseColor("#00000000");
	int bottomcolor = Color.parseColor("#00000000");
	int rightcolor = Color.parseColor("#00000000");

	Canvas canvas;

	String value = "";

	public XRelativeLayout(Context ctx) {
		super(ctx);
		initView();
	}

	public XRelativeLayout(Context ctx, AttributeSet attr) {
		super(ctx, attr);
		initView();
	}

	private void initView() {
		this.setBackgroundColor(BACKGROUND_COLOR);

		p.setColor(color);
		p.setStrokeWidth(2);
	}

	/**
	 * The rectangle is inset by 1 at the left and right and by 2 at the top and bottom. For a
	 * 100x40 view, it spans (1,2) to (99,38). The view background is cleared to transparent, so
	 * only the rounded shape painted with p shows.
	 */
	public void DrawRound(Canvas canvas) {

		// 绘制范围
		float left = 1;
		float top = 2;
		float right = getWidth() - 1;
		float bottom = getHeight() - 2;
		this.setBackgroundColor(Color.parseColor("#00000000"));
		
		if(radius == 0){
			radius = 10;
		}

		RectF rectf = new RectF(left, top, right, bottom);

		canvas.drawRoundRect(rectf, radius,radius, p);

	}

	/**
	 * 重载绘制方法
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}

	/**
	 * Alignment names are ignored, and "layout" and "context" are dropped after lowercasing. A
	 * round style of any value also sends border-radius "10" to mControl before the round style
	 * itself is forwarded. The local radius field is not changed on this path.
	 */
	@Override
	public void setProperty(String name, String value) {
		// 可选无效属性
		if (name.equalsIgnoreCase("halign")) {
		} else if (name.equalsIgnoreCase("valign")) {
		} else if (name.equalsIgnoreCase("align")) {
			
		} else {
			name = name.toLowerCase();
			if(name.equals("layout") || name.equals("context")){
				
			}else{
				if (name.equalsIgnoreCase(ROUND_STYLE)) {
					mControl.setProperty("border-radius", "10");
				}
				
				mControl.setProperty(name, value);
			}
		}
	}

	@Override
	public void setProperty(UMAttributeSet param) {
		// pop removes these keys, so the final call to mControl never sees them.
		param.pop("halign");
		param.pop("valign");
		param.pop("align");
		
		// 圆角
		if (param.containsKey(ROUND_STYLE)) {
			// The round style is popped and handled through the single-property path, which
			// already forwards it. This keeps it from reaching mControl a second time in the set.
			String roundStyle = param.pop(ROUND_STYLE);
			setProperty(ROUND_STYLE, roundStyle);
		}

		if (param.containsKey("background")) {
			// Color.parseColor throws IllegalArgumentException on an unrecognized color string.
			// The value only changes the paint, not the view background.
			color = Color.parseColor(param.get("background"));
			p.setColor(color);
		}
		
		// "color" is read with get, so it stays in the set for mControl. font-size, border-color
		// and border-width are popped, so only this class sees them.
		if(param.containsKey("color")){
			this.fontcolor = Color.parseColor(param.get("color"));
		}
		
		if(param.containsKey("font-size")){
			this.fontsize = UMAttributeHelper.getSize(param.pop("font-size"));
		}
		
		if(param.containsKey("border-color")){
			this.bordercolor = Color.parseColor(param.pop("border-color"));
		}
		
		if(param.containsKey("border-width")){
			// The width is converted with UMAttributeHelper.getSize, so values with units are accepted.
			this.linewidth = UMAttributeHelper.getSize(param.pop("border-width"));
		}
		// "disabled" is read with get, so mControl receives it once here and again with the rest
		// of the set.
		if( param.containsKey("disabled")){
			setProperty("disabled",param.get("disabled"));
		}

		setDrawParams(param);
		
		mControl.setProperty(param);
	}

	/**
	 * Keys are read with get and not popped, so all of them also reach mControl. Per-side colors
	 * are kept both as raw strings for getProperty and as parsed ints for drawing.
	 */
	private void setDrawParams(UMAttributeSet param) {
		// 四边覆盖
		if (param.containsKey("border-top-width")) {
			topwidth = UMAttributeHelper.getSize(param.get("border-top-width"));
		}

		if (param.containsKey("border-bottom-width")) {
			bottomwidth = UMAttributeHelper.getSize(param.get("border-bottom-width"));
		}

		if (param.containsKey("border-left-width")) {
			leftwidth = UMAttributeHelper.getSize(param.get("border-left-width"));
		}

		if (param.containsKey("border-right-width")) {
			rightwidth = UMAttributeHelper.getSize(param.get("border-right-width"));
		}

		if (param.containsKey("border-top-color")) {
			this.borderTopColor = param.get("border-top-color");
			topcolor = Color.parseColor(param.get("border-top-color"));
		}

		if (param.containsKey("border-bottom-color")) {
			this.borderBottomColor = param.get("border-bottom-color");
			bottomcolor = Color.parseColor(param.get("border-bottom-color"));
		}

		if (param.containsKey("border-left-color")) {
			this.borderLeftColor = param.get("border-left-color");
			leftcolor = Color.parseColor(param.get("border-left-color"));
		}

		if (param.containsKey("border-right-color")) {
			this.borderRightColor = param.get("border-right-color");
			rightcolor = Color.parseColor(param.get("border-right-color"));
		}

		
		if (param.containsKey("border-radius")) {
			radius = UMAttributeHelper.getSize(param.get("border-radius"));
			// invalidate is called unconditionally at the end, so a redraw is requested even when
			// the set changed only one key.
			this.invalidate();
		}

		

		// 单个属性修改时动态刷新
		this.invalidate();
	}

	/**
	 * Receives every property not consumed here, plus events and the init and setup calls.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	@Override
	public void setEvent(String eventName, OnEventListener ev) {
		mControl.setEvent(eventName, ev);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	/**
	 * Width values come back as integer strings of the converted sizes. Color values come back as
	 * the raw strings given. String.valueOf gives "null" for a side whose color was never set. Any
	 * other name is looked up in mControl.
	 */
	@Override
	public String getProperty(String name) {
		if (name.equalsIgnoreCase(ROUND_STYLE)) {
			return isRound ? CIRCLE : NONE;
		}

		else if (name.equalsIgnoreCase("border-bottom-width")) {
			return String.valueOf(bottomwidth);
		}

		else if (name.equalsIgnoreCase("border-left-width")) {
			return String.valueOf(leftwidth);
		}

		else if (name.equalsIgnoreCase("border-right-width")) {
			return String.valueOf(rightwidth);
		}

		else if (name.equalsIgnoreCase("border-bottom-color")) {
			return String.valueOf(borderBottomColor);
		}

		else if (name.equalsIgnoreCase("border-left-color")) {
			return String.valueOf(borderLeftColor);
		}

		else if (name.equalsIgnoreCase("border-right-color")) {
			return String.valueOf(borderRightColor);
		}

		else {
			return mControl.getProperty(name);
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	/**
	 * The color strings exactly as supplied, used only by getProperty.
	 */
	private String borderTopColor;
	private String borderLeftColor;
	private String borderBottomColor;
	private String borderRightColor;
}
