/*
 * A vertical LinearLayout named "div" that reports its type as "vbox". It can paint its own
 * background as a rounded shape and draw per-side border lines. Properties set its rounding mode,
 * background color, border widths and colors, and radius. onDraw then uses these through UMCommon:
 * a rounded fill when rounding is on, and side lines when any side width is positive. All
 * properties, events and lifecycle calls are also passed to the shared ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.Nameable;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.UMCommon;

/**
 * ClassName: XVerticalLayout
 * 
 * @Description: 垂直布局
 * 
 */
public class XVerticalLayout extends LinearLayout implements UMControl, Nameable {
	/**
	 * Fill color. It is drawn in onDraw when rounding is on and set as the plain background
	 * otherwise.
	 */
	private int color = 0xff888888;
	/**
	 * Turned on by panelStyle "round-div" or roundstyle "circle". Only roundstyle can turn it off
	 * again.
	 */
	private boolean isRound = false;
	private boolean hasBorder = false;
	private int bordercolor;
	private int linewidth;

	private String borderTopColor;
	private String borderLeftColor;
	private String borderBottomColor;
	private String borderRightColor;

	// 四边覆盖样式
	int topwidth = 0;
	int leftwidth = 0;
	int bottomwidth = 0;
	int rightwidth = 0;

	/**
	 * Per-side border colors. They stay transparent until a border-*-color key is given.
	 */
	int topcolor = Color.parseColor("#00000000");
	int leftcolor = Color.parseColor("#00000000");
	int bottomcolor = Color.parseColor("#00000000");
	int rightcolor = Color.parseColor("#00000000");
	
	int radius = 0;
	
	public XVerticalLayout(Context ctx) {
		super(ctx);
		// A background drawable, even a transparent one, makes the LinearLayout draw itself, so
		// onDraw is called.
		this.setBackgroundColor(Color.parseColor("#00000000"));

		this.setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public String getName() {
		return "div";
	}

	@Override
	public void setProperty(String name, String value) {
		// After lowercasing, the equalsIgnoreCase checks below match names in any case. "layout"
		// and "context" are dropped.
		name = name.toLowerCase();
		if(name.equals("layout") || name.equals("context")){
			
		}else{
			
			// The four names handled here are not forwarded to mControl on this path. Unmatched
			// values such as panelStyle "square" change nothing.
			if (name.equalsIgnoreCase("panelStyle")) {
				if(value.equalsIgnoreCase("round-div")){
					isRound = true;
				}	
			}else if(name.equalsIgnoreCase("border")){
				if(value.equalsIgnoreCase("true")){
					hasBorder = true;
				}
			}else if(name.equalsIgnoreCase("disabled")){
				// Only the value "disabled" has an effect. No value re-enables the view.
				if(value.equalsIgnoreCase("disabled")){
					this.setClickable(false);
					this.setEnabled(false);
				}
			}else if(name.equalsIgnoreCase("roundstyle")){
				if(value.equalsIgnoreCase("circle")){
					isRound = true;
					this.invalidate();
				}else{
					// Any value other than "circle" turns rounding off and paints the stored color
					// directly as the background.
					isRound = false;
					this.setBackgroundColor(color);
				}
					
			}
			else {
				mControl.setProperty(name, value);
			}
		}
	}

	@Override
	public void setProperty(UMAttributeSet param) {
		// The rounding keys are applied before "background", so isRound is already settled. For
		// {roundstyle: circle, background: #ff0000}, isRound becomes true and the red is drawn in
		// onDraw instead of being set as the background.
		for (String key : param.keySet()) {
			if (key.equalsIgnoreCase("panelStyle")){
				this.setProperty("panelStyle", param.get(key));
			}
			
			if (key.equalsIgnoreCase("roundstyle")){
				this.setProperty("roundstyle", param.get(key));
			}	
		}
		
		if (param.containsKey("background")) {
			color = Color.parseColor(param.get("background"));
			if(isRound == true){
				this.invalidate();
			}
			else{
				this.setBackgroundColor(color);
			}
		}
		setDrawParams(param);
		// The full set, including keys handled above, is forwarded to mControl.
		mControl.setProperty(param);
	}
	
	/**
	 * Only stores values and does not request a redraw itself.
	 */
	private void setDrawParams(UMAttributeSet param){
		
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
			topcolor = Color.parseColor(param.get("border-top-color"));
		}
		
		if (param.containsKey("border-bottom-color")) {
			bottomcolor = Color.parseColor(param.get("border-bottom-color"));
		}
		
		if (param.containsKey("border-left-color")) {
			leftcolor = Color.parseColor(param.get("border-left-color"));
		}
		
		if (param.containsKey("border-right-color")) {
			rightcolor = Color.parseColor(param.get("border-right-color"));
		}
		
		if (param.containsKey("border-radius")) {
			radius = UMAttributeHelper.getSize(param.get("border-radius"));
		}
	}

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
	 * The background is reset to transparent on every rounded draw, so a solid background cannot
	 * cover the rounded shape. Side lines are drawn after the rounded fill, so they appear on top.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (isRound)
		{
			setBackgroundColor(Color.parseColor("#00000000"));	
			UMCommon.drawRoundwithBorder(canvas, this, color, bordercolor, linewidth,radius);
		}
		
		if(topwidth > 0 || leftwidth > 0 || bottomwidth > 0 || rightwidth > 0) {
			UMCommon.drawLinewithBorder(canvas, this, color, topcolor, topwidth, 0, leftcolor, leftwidth, 0, bottomcolor, bottomwidth, 0,
				rightcolor, rightwidth, 0);
		}

	}

	

	@Override
	public String getProperty(String name) {
		// Every other name, including the "div" name, is answered by mControl.
		if(name.equalsIgnoreCase("type")){
			// "type" reports "vbox" for this vertical layout.
			return "vbox";
		}else {
			return mControl.getProperty(name);
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}
}
