/*
 * Applies string attributes such as "width", "margin-top" or "background" to Android views, and
 * reads them back as strings. The bulk setProperty(View, UMAttributeSet) applies layout-type
 * first, then margins and padding, then offers each remaining pair to UMTextViewHelper for
 * TextViews and to the single-name setProperty, and returns the pairs nobody handled. Sizes are
 * parsed by getSize, which converts units through the density from ApplicationContext. Bare
 * numbers are scaled against the window size that setDefault captures, so setDefault should run
 * before sizes are parsed. Border, radius and gradient attributes share one GradientDrawable,
 * rebuilt from the control's stored properties. getProperty does the reverse, turning pixel values
 * back into dp.
 */
package com.galnovex.uap.um.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.control.UMTextArea;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.control.UMToggleButton;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

public class UMAttributeHelper {
	
    private static final String TAG = "UMAttributeHelper";
	
	public static final String ANGLE = "angle";
	
	public static final String WIDTH = "width";
	
	public static final String HEIGHT = "height";
	
	public static final String LAYOUT_TYPE ="layout-type";
	
	public static final String ALPHA="opacity";
	
	private static final String ID = "id";
	
	public static final String CLASS = "class";
	
	public static final String TEXT = "text";
	
	public static final String VALUE = "value";
	
	public static final String TOP = "top";
	
	public static final String LEFT = "left";
	
	public static final String VISIBLE = "visible";
	
	public static final String DISPLAY = "display";
	
	public static final String DISABLED = "disabled";
	
	public static final String DISABLED_COLOR = "background-color-dis";

	public static final String DISABLED_IMG = "background-image-dis";

	public static final String BACKGROUND = "background";

	public static final String BACKGROUND_IMAGE = "background-image";
	
	public static final String FONT_SIZE = "font-size";
	
	public static final String FONT_FAMILY = "font-Family";

	public static final String FONT_COLOR = "color";

	public static final String MARGIN_TOP = "margin-top";
	
	public static final String MARGIN_BOTTOM = "margin-bottom";
	
	public static final String MARGIN_LEFT = "margin-left";
	
	public static final String MARGIN_RIGHT = "margin-right";
	
	public static final String PADDING = "padding";
	
	public static final String PADDING_LEFT = "padding-left";
	
	public static final String PADDING_RIGHT = "padding-right";
	
	public static final String PADDING_TOP = "padding-top";
	
	public static final String PADDING_BOTTOM = "padding-bottom";
	
	public static final String H_ALIGN = "halign";
	
	public static final String V_ALIGN = "valign";
	
	public static final String ALIGN = "align";
	
	public static final String WEIGHT = "weight";
	public static final String BORDER_RADIUS="border-radius";
	public static final String BORDER_TOP_COLOR="border-top-color";
	public static final String BORDER_TOP_WIDTH="border-top-width";
	private static final String BORDER_COLOR ="border-color";
	private static final String BORDER_WIDTH ="border-width";
	public static final String GRADIENT_ORIENTATION ="gradient-orientation";
	/**
	 * Fill used for both stops of a new gradient when the control has no parseable background
	 * color, so a border-only drawable shows no fill.
	 */
	private static final int DEFAULT_GRADIENT_COLOR = Color.TRANSPARENT;
	public static final String GRADIENT = "gradient";
	// 窗口宽
	private static float width = -1;
	// 窗口高
	private static float height = -1;
	

	/**
	 * 返回布局尺寸值对应的数字
	 * 
	 * @param value
	 *            尺寸值（带尺寸单位，如310dp,填充值为“fill”,内容时为“wrap”）
	 * @return 数字值，如果未识别，则返回ViewGroup.LayoutParams.WRAP_CONTENT
	 */
	public static int getLayoutParameter(String value) {
		// Direction 0 makes getSize scale a bare number as a width.
		return getLayoutParameter(value, 0);
	}
	
	/**
	 * 返回布局尺寸值对应的数字
	 * 
	 * @param value
	 *            尺寸值（带尺寸单位，如310dp,填充值为“fill”,内容时为“wrap”）
	 * @return 数字值，如果未识别，则返回ViewGroup.LayoutParams.WRAP_CONTENT
	 */
	public static int getLayoutParameter(String value, int direction) {
		// Null, empty and "wrap" give WRAP_CONTENT and "fill" gives MATCH_PARENT, with case
		// ignored; anything else goes to getSize, which throws Error on an unparseable size
		// instead of falling back.
		int size = LayoutParams.WRAP_CONTENT;
		if (value == null || value.equalsIgnoreCase("")) {
			size = LayoutParams.WRAP_CONTENT;
		} else if (value.equalsIgnoreCase("fill")) {
			size = LayoutParams.MATCH_PARENT;
		} else if (value.equalsIgnoreCase("wrap")) {
			size = LayoutParams.WRAP_CONTENT;
		} else {
			size = getSize(value, direction);
		}
		return size;
	}
	
	/**
	 * 设置属性值
	 * 
	 * @param control
	 *            要设置属性值的控件
	 * @param name
	 *            要设置的属性名
	 * @param value
	 *            要设置的属性值
	 * @return 返回是否设置成功，true-已识别，并成功设置，false-不识别，未设置
	 */
	public static boolean setProperty(final View control, String name,
			String value) {
		// Each name is compared case-insensitively; result true means handled, and the bulk
		// setProperty keeps every name that returns false as unhandled. Branches that depend on
		// other attributes (alignment, disabled state, borders) read them back through UMControl
		// or UMThirdControl.getProperty.
		boolean result = false;
		// Names starting with "on" on a UMThirdControl are event bindings; the value names the
		// action, which ActionProcessor.execView runs with the firing view and event args each
		// time the control raises that event.
		if (name.startsWith("on") && control instanceof UMThirdControl) {//事件调用
			final String method = value;
			OnEventListener eventListener = new OnEventListener() {
				public void onEvent(View v, UMEventArgs args) {
					ActionProcessor.execView(v, method,args);
				}
			};
			//将事件存储到事件集合当中；
			((UMThirdControl)control).setEvent(name, eventListener);
			//交给第三方控件处理事件订阅
			ThirdControl.isEventAndProcessTheEvent(control, name, value);
			result = true;
		}else if(name.equalsIgnoreCase(ALPHA)){
			// An empty value restores full opacity; a non-number is only logged, and the name
			// still counts as handled.
			if(Common.isEmpty(value)) control.setAlpha(1);
			else
			try {
				control.setAlpha(Float.valueOf(value));
			} catch (Exception ex) {
				Log.w(TAG, "alpha value is invaild - " + value);
			}
			result = true;
		}
		else if (name.equalsIgnoreCase(WIDTH)) {
			// With no LayoutParams yet, getLayoutParams(null) falls back to type linear, so the
			// view gets LinearLayout.LayoutParams of WRAP_CONTENT both ways before the width is
			// written.
			ViewGroup.LayoutParams lp = control.getLayoutParams();
			if (lp == null) {
				lp = getLayoutParams(null);
				control.setLayoutParams(lp);
			}
			// Direction 0: a bare number such as "160" is scaled by window width/320 inside
			// getSize.
			lp.width = getLayoutParameter(value, 0);
			control.setLayoutParams(lp);
			result = true;
		} else if (name.equalsIgnoreCase(HEIGHT)) {
			ViewGroup.LayoutParams lp = control.getLayoutParams();
			if (lp == null) {
				lp = getLayoutParams(null);
				control.setLayoutParams(lp);
			}
			// Direction 1 scales bare numbers by window height/460 instead.
			lp.height = getLayoutParameter(value, 1);
			control.setLayoutParams(lp);
			result = true;
		} else if (name.equalsIgnoreCase(LAYOUT_TYPE)) {
			// The new params object keeps only width and height; margins or weight set earlier are
			// not copied, which is why the bulk setProperty applies layout-type before margins.
			ViewGroup.LayoutParams lp = control.getLayoutParams();
			if(lp==null)
				lp = getLayoutParams(value);
			else
				lp = getLayoutParams(value,lp.width,lp.height);
			control.setLayoutParams(lp);
			result = true;
		} else if (name.equalsIgnoreCase(WEIGHT)) {
			// Weight needs LinearLayout.LayoutParams, so other params are converted, and the
			// margins are kept when present. A non-numeric value throws NumberFormatException from
			// parseFloat.
			ViewGroup.LayoutParams lp = control.getLayoutParams();
			if (lp == null) {
				lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				control.setLayoutParams(lp);
			}
			if (!(lp instanceof LinearLayout.LayoutParams)) {
				if (lp instanceof MarginLayoutParams) {
					MarginLayoutParams marginParams = (MarginLayoutParams) lp;
					lp = new LinearLayout.LayoutParams(marginParams);
				} else {
					lp = new LinearLayout.LayoutParams(lp);
				}
				control.setLayoutParams(lp);
			}
			((LinearLayout.LayoutParams) lp).weight = Float.parseFloat(value);
			control.setLayoutParams(lp);
			result = true;
		} else if (name.equalsIgnoreCase(VISIBLE)) {
			// getBoolean accepts true, t or 1 in any case. A false value only turns a VISIBLE view
			// INVISIBLE; a GONE view stays GONE.
			if (getBoolean(value)) {
				control.setVisibility(View.VISIBLE);
			} else {
				if (control.getVisibility() == View.VISIBLE)
					control.setVisibility(View.INVISIBLE);
			}
			result = true;
		} else if (name.equalsIgnoreCase(DISPLAY)) {
			// Only "none" and "block" act, and they are compared case-sensitively. "block"
			// restores VISIBLE only from GONE, so an INVISIBLE view stays hidden. Other values are
			// still reported as handled.
			if (value.equals("none")) {
				control.setVisibility(View.GONE);
			} else if (value.equals("block")) {
				if (control.getVisibility() == View.GONE)
					control.setVisibility(View.VISIBLE);
			}
			result = true;
		} else if (name.equalsIgnoreCase(FONT_SIZE)) {
			// The value gets an sp suffix when it lacks one, so "14" and "14sp" both go through
			// getPx2sp, and the result is passed as COMPLEX_UNIT_DIP. Views of other types return
			// false and stay unhandled.
			if (control instanceof UMTextView) {
				UMTextView tv = (UMTextView) control;
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						getSize(value.endsWith("sp") ? value : value + "sp"));
				result = true;
			}else if(control instanceof UMEditText){
				UMEditText tv =(UMEditText)control;
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						getSize(value.endsWith("sp") ? value : value + "sp"));
				result = true;
			}
		} else if (name.equalsIgnoreCase(FONT_COLOR)) {
			// Color.parseColor throws on an unparseable value, and nothing in this branch catches
			// it.
			if (control instanceof TextView) {
				TextView tv = (TextView) control;
				tv.setTextColor(Color.parseColor(value));
				result = true;
			}
		} else if (name.equalsIgnoreCase(PADDING)) {
			// One size goes to all four sides; for example "4dp" at density 2 gives 8 px on each
			// side.
			control.setPadding(getSize(value), getSize(value), getSize(value),
					getSize(value));
			result = true;
		} else if (name.equalsIgnoreCase(PADDING_LEFT)) {
			// Each single-side branch passes the current values of the other three sides, so only
			// one side changes.
			control.setPadding(getSize(value), control.getPaddingTop(),
					control.getPaddingRight(), control.getPaddingBottom());
			result = true;
		} else if (name.equalsIgnoreCase(PADDING_RIGHT)) {
			control.setPadding(control.getPaddingLeft(), control.getPaddingTop(),
					getSize(value), control.getPaddingBottom());
			result = true;
		} else if (name.equalsIgnoreCase(PADDING_TOP)) {
			control.setPadding(control.getPaddingLeft(), getSize(value),
					control.getPaddingRight(), control.getPaddingBottom());
			result = true;
		} else if (name.equalsIgnoreCase(PADDING_BOTTOM)) {
			control.setPadding(control.getPaddingLeft(), control.getPaddingTop(),
					control.getPaddingRight(), getSize(value));
			result = true;
		} else if (name.equalsIgnoreCase(MARGIN_TOP)) {
			// The margin branches require the view's params to already be MarginLayoutParams,
			// which setMargin ensures on the bulk path; otherwise the cast throws, and null params
			// throw as well. requestLayout makes the in-place change take effect.
			MarginLayoutParams lp = (MarginLayoutParams) control
					.getLayoutParams();
			lp.topMargin = getSize(value);
			control.requestLayout();
			result = true;
		  }
		// From here on each check is its own if statement, so it is reached whatever the branches
		// above did; because the names differ, only the block that matches name runs.
		if (name.equalsIgnoreCase(MARGIN_RIGHT)) {
			MarginLayoutParams lp = (MarginLayoutParams) control
					.getLayoutParams();
			lp.rightMargin = getSize(value);
			control.requestLayout();
			result = true;
		  }
		  if (name.equalsIgnoreCase(MARGIN_BOTTOM)) {
			MarginLayoutParams lp = (MarginLayoutParams) control
					.getLayoutParams();
			lp.bottomMargin = getSize(value);
			control.requestLayout();
			result = true;
		  }
		  if (name.equalsIgnoreCase(MARGIN_LEFT)) {
			MarginLayoutParams lp = (MarginLayoutParams) control
					.getLayoutParams();
			lp.leftMargin = getSize(value);
			control.requestLayout();
			result = true;
		  }
		// The new vertical part is combined with the horizontal alignment stored on a UMControl,
		// so setting valign keeps an earlier halign.
		if (name.equalsIgnoreCase(V_ALIGN)) {
			if (control instanceof UMControl) {
				String halign = ((UMControl) control).getProperty(H_ALIGN);
				if(TextUtils.isEmpty(halign) && control instanceof LinearLayout){
					// LinearLayout 无水平对齐时只设置垂直对齐
					setGravity(control, getVAlign(value, control));
				}else{
					setGravity(control, getVAlign(value, control)|getHAlign(control,halign));
				}
			} else {
				setGravity(control, getVAlign(value, control));
			}

			result = true;
		} else if (name.equalsIgnoreCase(ALIGN)) {
			// align sets the whole gravity from a "|"-separated list such as "top|left", without
			// looking at stored halign or valign.
			setGravity(control, getAlign(value));
			result = true;
		} else if (name.equalsIgnoreCase(H_ALIGN)) {
			if (control instanceof UMControl) {
				// The stored valign is read so that changing the horizontal part keeps the
				// vertical one.
				String valign = ((UMControl) control).getProperty(V_ALIGN);
				// Without a stored valign only the horizontal part is set.
				setGravity(control, TextUtils.isEmpty(valign) ? getHAlign(control, value)
						: getVAlign(valign, control)|getHAlign(control,value));
			} else {
				setGravity(control, getHAlign(control, value));
			}
			result = true;
		}  else if (name.equalsIgnoreCase(LEFT)) {
			// left and top write margins and return true at once, but only when the params are
			// MarginLayoutParams; otherwise control falls through to the end with result still
			// false, so the name stays unhandled.
			ViewGroup.LayoutParams lp = control.getLayoutParams();
			if (lp instanceof MarginLayoutParams) {
				((MarginLayoutParams)lp).leftMargin = getSize(value);
				control.requestLayout();
				return true;
			    }
		    } else if (name.equalsIgnoreCase(TOP)) {
			ViewGroup.LayoutParams lp = control.getLayoutParams();
			if (lp instanceof MarginLayoutParams) {
				((MarginLayoutParams)lp).topMargin = getSize(value);
				control.requestLayout();
				return true;
			   }
		  }else if (name.equalsIgnoreCase(BACKGROUND)) {
			// Values starting with # are colors. When a UMControl has a stored border-radius, the
			// color fills a GradientDrawable so the corners and stroke are kept; otherwise a plain
			// color background is set, where a bad color becomes 0 through getColor. In the
			// rounded path a parse failure is caught and the background turns white. Any other
			// value is a drawable name that loadImage resolves.
			if(value.startsWith("#")){
				UMControl ctl = null;
				try {
					if (control instanceof UMControl) {
						ctl = (UMControl) control;
					}
					if(ctl != null && !TextUtils.isEmpty(ctl.getProperty(BORDER_RADIUS))){
						GradientDrawable bg = getGradientDrawable(ctl,true);
						bg.setColor(Color.parseColor(value));
						control.setBackground(bg);
					}else
					  control.setBackgroundColor(getColor(value));
				} catch (Exception e) {
					control.setBackgroundColor(Color.WHITE);
				}

			}
			else
				control.setBackgroundResource(loadImage(control.getContext(),
						value));
			result = true;
		} else if (name.equalsIgnoreCase(BACKGROUND_IMAGE)) {
    		// The image is loaded through BitmapUtil.loadIdImage, and only a non-null bitmap
    		// counts as handled. Any exception is swallowed and the name is reported as unhandled.
    		try {
		    	Bitmap bitmap=BitmapUtil.loadIdImage(value, control.getContext());
		    	if ( bitmap!= null) {
					 Drawable d = new BitmapDrawable(bitmap);
					  control.setBackgroundDrawable(d);
					 result = true;
						return result;
				   }
		       }catch(Exception ex){}
           } else if (name.equalsIgnoreCase(DISABLED)) {
        	   	// Only the exact string "false" enables the view; any other value disables it. In
        	   	// both cases the view must be a UMThirdControl for the cast. Enabling reapplies
        	   	// the normal background or image through the control's own setProperty, replacing
        	   	// a disabled color or image. Disabling reapplies the stored disabled color or
        	   	// image, which the branches below draw only once isEnabled is false.
        	   	if(value.equals("false")){
        			control.setEnabled(true);
        			UMThirdControl ctl = (UMThirdControl)control;
        			if (!TextUtils.isEmpty(ctl.getProperty(UMAttributeHelper.DISABLED_COLOR))) {
        				ctl.setProperty(UMAttributeHelper.BACKGROUND, ctl.getProperty(UMAttributeHelper.BACKGROUND));
        			} else if (!TextUtils.isEmpty(ctl.getProperty(UMAttributeHelper.DISABLED_IMG))) {
        				// 设置原来的可用背景图
        				if (!TextUtils.isEmpty(ctl
        						.getProperty(UMAttributeHelper.BACKGROUND_IMAGE)))
        					ctl.setProperty(UMAttributeHelper.BACKGROUND_IMAGE,
        							ctl.getProperty(UMAttributeHelper.BACKGROUND_IMAGE));
        				else
        					// 可能只配置背景颜色没有图片
        					ctl.setProperty(UMAttributeHelper.BACKGROUND,
        							ctl.getProperty(UMAttributeHelper.BACKGROUND));
        			}
        		} else {
        			control.setEnabled(false);
        			UMThirdControl ctl = (UMThirdControl)control;
        			if (!TextUtils.isEmpty(ctl.getProperty(UMAttributeHelper.DISABLED_COLOR))) {
        				ctl.setProperty(UMAttributeHelper.DISABLED_COLOR,
        						ctl.getProperty(UMAttributeHelper.DISABLED_COLOR));
        			} else if (!TextUtils.isEmpty(ctl.getProperty(UMAttributeHelper.DISABLED_IMG))) {
        				ctl.setProperty(UMAttributeHelper.DISABLED_IMG,
        						ctl.getProperty(UMAttributeHelper.DISABLED_IMG));
        			}
        		}
        		result = true;
           }	else if (name.equalsIgnoreCase(DISABLED_COLOR)) {
        	   // The disabled color is drawn only while the view is already disabled; on an
        	   // enabled view nothing changes and false is returned.
        	   if(!control.isEnabled()){
        		   control.setEnabled(false);
        		   control.setBackgroundColor(Color.parseColor(value));
        		   result = true;
        	   }
           }
		else if (name.equalsIgnoreCase(DISABLED_IMG)) {
			// Same rule for the disabled image: it is applied only on a disabled view, and only
			// when loadImage finds a drawable id above 0.
			if (!control.isEnabled()) {
				try {
					int back = loadImage(control.getContext(), value);
					if (back > 0) {
						back = back + 0;
						control.setBackgroundResource(back);
						result = true;
					}
				} catch (Exception ex) {
					Log.e("tag", "can't use");
				}
			}
		  }
		// border-radius and gradient stay unhandled, so UMImage and UMImageButton also get them.
		if(name.equalsIgnoreCase(BORDER_RADIUS)){
			// getGradientDrawable reuses or creates the drawable and already reapplies the stored
			// radius and stroke; the new radius, in pixels from getSize, is then set on top.
			GradientDrawable bg = getGradientDrawable((UMThirdControl)control,true);
			bg.setCornerRadius(getSize(value));
			control.setBackground(bg);
		}
		// The stroke pairs this width with the stored border-top-color; an absent or bad color
		// gives 0, a transparent stroke.
		if(name.equalsIgnoreCase(BORDER_TOP_WIDTH)){
			GradientDrawable bg = getGradientDrawable((UMThirdControl)control,true);
			int c = getColor(((UMThirdControl)control).getProperty(BORDER_TOP_COLOR));
			bg.setStroke(getSize(value), c);
			control.setBackground(bg);
			result = true;
		}
		// Mirror of the width case: with no stored border-top-width, getSize gives 0 and the
		// stroke has zero width.
		if(name.equalsIgnoreCase(BORDER_TOP_COLOR)){
			GradientDrawable bg = getGradientDrawable((UMThirdControl)control,true);
			int w = getSize(((UMThirdControl)control).getProperty(BORDER_TOP_WIDTH));
			int c = getColor(value);
			bg.setStroke(w, c);
			control.setBackground(bg);
			result = true;
		}
		// Only LEFT_RIGHT and TOP_BOTTOM are recognised, in any case. Any other value keeps the
		// current orientation, which is TOP_BOTTOM on a newly created drawable, and is still
		// reported as handled.
		if(name.equalsIgnoreCase(GRADIENT_ORIENTATION)){
			GradientDrawable bg = getGradientDrawable((UMThirdControl)control,true); 
			if(value.equalsIgnoreCase("LEFT_RIGHT"))
				bg.setOrientation(Orientation.LEFT_RIGHT);
			if(value.equalsIgnoreCase("TOP_BOTTOM"))
				bg.setOrientation(Orientation.TOP_BOTTOM);
			control.setBackground(bg);
			result = true;
		}
		if(name.equalsIgnoreCase(GRADIENT)){
			// Each comma-separated part is parsed by getColor, so a bad entry becomes 0. For
			// example "#ff0000,#0000ff" gives a two-stop gradient along the drawable's
			// orientation.
			String[] colorStr = value.split(",");
			if(colorStr.length==0)
				return false;
			GradientDrawable bg = getGradientDrawable((UMThirdControl)control,true);
			int[] colors = new int[colorStr.length];
			for(int i=0;i<colorStr.length;i++){
				colors[i] = getColor(colorStr[i]);
			}
			bg.setColors(colors);
			control.setBackground(bg);
		}
		return result;
	}

	/**
	 * Any exception from Color.parseColor, whether from null or malformed input, yields 0, which
	 * as an ARGB int is fully transparent.
	 */
	private static int getColor(String color){
		int c = 0;
		try{
		 c = Color.parseColor(color);
		}catch(Exception ex){//如果尝试解析出了问题，那么就返回0
			
		}
		return c;
	}
	
	private static GradientDrawable getGradientDrawable(UMThirdControl control, boolean isCreate){
		// Reusing an existing GradientDrawable lets radius, stroke, orientation and gradient
		// attributes build up on one background rather than each replacing the others.
		Drawable bg =  ((View) control)
				.getBackground();
		// With isCreate false and no gradient background the method returns null, so callers that
		// pass false must check for it.
		if (!(bg instanceof GradientDrawable)) {
			if (isCreate) {
				
				String color = control
						.getProperty(BACKGROUND);
				int[] colors;
				// Two equal stops make the new gradient look like the stored solid background
				// color; an empty or unparseable color gives transparent stops.
				if (TextUtils.isEmpty(color)) {
					colors = new int[] { DEFAULT_GRADIENT_COLOR, DEFAULT_GRADIENT_COLOR };
				} else {
					try {
						int c = Color.parseColor(color);
						colors = new int[] { c, c };
					} catch (Exception e) {
						colors = new int[] { DEFAULT_GRADIENT_COLOR, DEFAULT_GRADIENT_COLOR };
					}
				}
				bg = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM, colors);
			} else {
				return null;
			}
		}
		// 设置圆角
		if (!TextUtils.isEmpty(control.getProperty(BORDER_RADIUS)))
			((GradientDrawable)bg).setCornerRadius(getSize(control
					.getProperty(BORDER_RADIUS)));

		// 设置边宽度和颜色
		if (!TextUtils.isEmpty(control.getProperty(BORDER_TOP_COLOR))) {
			// The stroke is applied only when a border-top-color is stored; if no width is stored,
			// the stroke is 0 px.
			String swidth = control.getProperty(BORDER_TOP_WIDTH);
			int w = getSize(swidth);
			int c = getColor(control
					.getProperty(BORDER_TOP_COLOR));
			((GradientDrawable)bg).setStroke(w, c);
		}
		
		control.getProperty(BORDER_TOP_WIDTH);
		return (GradientDrawable)bg;
	}
	/**
	 * 返回值对应bool值
	 * 
	 * @param v
	 *            要比对的值
	 * @return 如果是true、t、1，则返回true，否则返回false
	 */
	private static boolean getBoolean(String v) {
		// The value is lower-cased and trimmed first, so " TRUE " is true; anything else, such as
		// "yes", is false. A null argument throws from toLowerCase.
		boolean visible = false;
		String value = v.toLowerCase().trim();
		if (value.equals("true") || value.equals("t") || value.equals("1")) {
			visible = true;
		} else {
			visible = false;
		}
		return visible;
	}
	
	/**
	 * 加载图片资源
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param value
	 *            图片文件名全称
	 * @return 图片资源对应id
	 */
	public static int loadImage(Context ctx, String value) {
		// Strips the last extension, then a trailing .9 for nine-patch names, then any path,
		// leaving a bare drawable name. Trace for "img/bg.9.png": the loop ends with pos 9, one
		// past the last dot; substring(0, 8) gives "img/bg.9"; its last two characters ".9" are
		// cut, leaving "img/bg"; the tokenizer keeps "bg".
		String resname = value;
		int pos = 0, p = 0;
		p = resname.indexOf('.');

		// pos accumulates so that after the loop it points one past the last dot, or is 0 when
		// there is no dot and the name is left as is.
		while (p >= 0) {
			pos += (p + 1);
			p = resname.substring(pos).indexOf(".");
		}

		if (pos > 0) {
			resname = resname.substring(0, pos - 1);
			if((pos-3)>=0){
				String temp = resname.substring((pos-3), (pos-1));
				if(temp.equals(".9")){
					resname = resname.substring(0, pos - 3);
				}
			}
		}

		// Only the segment after the final slash is kept, because drawable resources are looked up
		// by bare name.
		if (resname.contains("/")) {
			StringTokenizer st = new StringTokenizer(resname, "/");
			String res = null;
			while (st.hasMoreElements()) {
				res = st.nextToken();
			}
			resname = res;
		}

		// getIdentifier returns 0 when no drawable of that name exists in the app package.
		return ctx.getResources().getIdentifier(resname, "drawable",
				ctx.getPackageName());
	}

	/**
	 * 设置对象的对齐方式
	 * 
	 * @param control
	 *            要设置属性的控件
	 * @param value
	 *            对齐方式值
	 */
	private static void setGravity(View control, int value) {
		// Gravity is set by reflection, so any view class with a public setGravity(int) works. A
		// class without one raises NoSuchMethodException, which is only printed, and the view is
		// left unchanged.
		try {
			Method m = control.getClass().getMethod("setGravity", int.class);
			if (m != null) {
				m.invoke(control, value);
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}

	/**
	 * 根据垂直对齐方式，返回对应的Gravity值
	 * 
	 * @param value
	 *            对齐方式值（top\center\bottom）
	 * @return 根据对齐方式值，返回对应的Gravity值
	 */
	private static int getVAlign(String value, View control) {
		// Null or unknown values give CENTER_VERTICAL. value ignores case, but the stored halign
		// must match in upper case exactly. center with halign CENTER gives full CENTER only on
		// UMButton. A control that is not a UMControl gets the vertical part only.
		int va = Gravity.CENTER_VERTICAL;
		if (!(control instanceof UMControl)) {
			if ("TOP".equalsIgnoreCase(value))
				return Gravity.TOP;
			if ("BOTTOM".equalsIgnoreCase(value))
				return Gravity.BOTTOM;
			return va;
		}
		UMControl ctl = (UMControl)control;
		if (value != null) {
			if (value.equalsIgnoreCase("TOP")) {
				if("LEFT".equals(ctl.getProperty(H_ALIGN))){
					va = Gravity.LEFT | Gravity.TOP;
				}else if("RIGHT".equals(ctl.getProperty(H_ALIGN))){
					va = Gravity.RIGHT | Gravity.TOP;
				}else if("CENTER".equals(ctl.getProperty(H_ALIGN))){
					va = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				}else{
					va = Gravity.TOP;
				}
				
			} else if (value.equalsIgnoreCase("BOTTOM")) {
				if("LEFT".equals(ctl.getProperty(H_ALIGN))){
					va = Gravity.LEFT | Gravity.BOTTOM;
				}else if("RIGHT".equals(ctl.getProperty(H_ALIGN))){
					va = Gravity.RIGHT | Gravity.BOTTOM;
				}else if("CENTER".equals(ctl.getProperty(H_ALIGN))){
					va = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				}else{
					va = Gravity.BOTTOM;
				}
			} else if (value.equalsIgnoreCase("center")) {
				// center with a stored halign of LEFT, or with none at all, stays plain
				// CENTER_VERTICAL.
				if("RIGHT".equals(ctl.getProperty(H_ALIGN))){
					va = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				}else if("CENTER".equals(ctl.getProperty(H_ALIGN))){
					if(control instanceof UMButton)
					   va = Gravity.CENTER;
				}
			}
		}
		return va;
	}
	private static int getHAlign(View control, String value){
		// Null or unrecognised values give CENTER_HORIZONTAL. LEFT and RIGHT add CENTER_VERTICAL,
		// except on UMTextArea and XVerticalLayout, which get the horizontal part alone. CENTER
		// gives full CENTER on UMTextView and UMEditText.
		int vHalign = Gravity.CENTER_HORIZONTAL;
		if(value!=null){
			if (value.equalsIgnoreCase("LEFT")) {
				if(control instanceof UMButton){
					
				}else if(control instanceof UMToggleButton){
					
				}
				vHalign = control instanceof UMTextArea || control instanceof XVerticalLayout ?
						Gravity.LEFT
						: Gravity.LEFT | Gravity.CENTER_VERTICAL;

			} else if (value.equalsIgnoreCase("RIGHT")) {
				vHalign =
						control instanceof UMTextArea || control instanceof XVerticalLayout ?
								Gravity.RIGHT
								: Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			} else if (value.equalsIgnoreCase("CENTER")) {
				if (control instanceof UMTextView ||
						control instanceof UMEditText) {
					vHalign = Gravity.CENTER;
				} else {
					vHalign = Gravity.CENTER_HORIZONTAL;
				}
			}
		}
		return vHalign;
	}

	/**
	 * 根据对齐方式，返回对应的Gravity值
	 * 
	 * @param value
	 *            对齐方式值（top\bottom\left\right，以“|”分隔）
	 * @return 根据对齐方式值，返回对应的Gravity值
	 */
	private static int getAlign(String value) {
		// A null value gives CENTER. The tokens are ORed together, and an unknown token counts as
		// CENTER: "bottom|right" gives BOTTOM|RIGHT, while "top|middle" gives TOP|CENTER.
		String[] align = null;
		if (value == null)
			return Gravity.CENTER;

		align = value.split("\\|");
		int va = Gravity.CENTER;
		int pos = 0;
		for (int i = 0; i < align.length; i++) {
			pos = Gravity.CENTER;
			if (align[i].equalsIgnoreCase("TOP")) {
				pos = Gravity.TOP;
			} else if (align[i].equalsIgnoreCase("BOTTOM")) {
				pos = Gravity.BOTTOM;
			} else if (align[i].equalsIgnoreCase("LEFT")) {
				pos = Gravity.LEFT;
			} else if (align[i].equalsIgnoreCase("RIGHT")) {
				pos = Gravity.RIGHT;
			}
			if (i == 0) {
				va = pos;
			} else {
				va = va | pos;
			}
		}
		return va;
	}

	/**
	 * 根据类型返回布局参数对象
	 * 
	 * @param value
	 *            要返回的布局参数对象类型
	 * @return layout参数对象，如果是linear，则返回LinearLayout.LayoutParams；如为list，则返回AbsListView.LayoutParams，否则返回默认ViewGroup.LayoutParams
	 */
	private static ViewGroup.LayoutParams getLayoutParams(String value) {
		// Both dimensions default to WRAP_CONTENT.
		return getLayoutParams(value, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 设置对象属性值
	 * 
	 * @param control
	 *            控件对象
	 * @param params
	 *            属性集合
	 * @return 未处理属性集合
	 */
	public static UMAttributeSet setProperty(View control,
			UMAttributeSet params) {

		//设置布局属性
		if (params.containsKey(UMAttributeHelper.LAYOUT_TYPE)) {
			// layout-type goes first because it replaces the params object, and margins set before
			// it would be lost.
			setProperty(control, UMAttributeHelper.LAYOUT_TYPE,
					params.pop(LAYOUT_TYPE));
		}
		//设置边界距
		setMargin(control, params);
		//设置内边距
		setPadding(control, params);
		
		// setMargin and setPadding pop their keys from params, so the loop only sees what they
		// leave. When the view is a TextView, each remaining pair goes to UMTextViewHelper first,
		// then to the single-name setProperty; names that neither accepts are collected and
		// returned.
		UMAttributeSet leftAttr = new UMAttributeSet();
		boolean isTextView = control instanceof TextView;
		for (String key : params.keySet()) {
			String value = params.get(key);
			if (isTextView) {
				//处理textView属性
				if (UMTextViewHelper.setProperty(((TextView) control), key,
						value)) {
					continue;
				}
			}
			//处理普通的view属性
			if (!setProperty(control, key, value)) {
				leftAttr.put(key, value);
			}
		}
		return leftAttr;
	}

	/**
	 * 设置对象的对齐方式
	 * 
	 * @param control
	 *            要设置属性的控件
	 * @param params
	 *            对齐方式值
	 */
	private static void setGravity(View control, UMAttributeSet params) {
		// An align attribute takes precedence over halign and valign.
		if (params.containsKey(UMAttributeHelper.ALIGN)) {
			setGravity(control, getAlign(params.get(UMAttributeHelper.ALIGN)));
			params.get("halign");
			params.get("valign");
		} else {

			// When both halign and valign are present their gravity parts are ORed; either one
			// alone is applied by itself.
			String valign = params.get("valign", null);
			String halign = params.get("halign", null);

			if (valign != null && halign != null) {
				setGravity(control,
						getVAlign(valign, control) | getHAlign(control, halign));
			} else if (valign != null) {
				setGravity(control, getVAlign(valign, control));
			} else if (halign != null) {
				setGravity(control, getHAlign(control, halign));
			}
		
			if (control instanceof TextView && halign != null){
				// 右对齐时取消单行显示
				if(halign.equalsIgnoreCase("right")){
					TextView text = (TextView) control;
					text.setSingleLine(false);
				}
			}
		}
	}

	/**
	 * 设置对象的内边距
	 * 
	 * @param control
	 *            要设置属性的控件
	 * @param params
	 *            属性值集合
	 */
	private static void setPadding(View control, UMAttributeSet params) {
		// The padding shorthand seeds all four sides and each side key overrides it; for example
		// padding 4dp with padding-left 8dp gives 8dp on the left and 4dp elsewhere. When only
		// some sides are given, the others are set to 0 rather than kept. With no padding keys at
		// all the view's padding is left alone.
		String top = "";
		String bottom = "";
		String left = "";
		String right = "";

		String padding = params.pop(PADDING, "");
		if (!padding.equalsIgnoreCase("")) {
			top = padding;
			bottom = padding;
			left = padding;
			right = padding;
		}
		top = params.pop(UMAttributeHelper.PADDING_TOP, top);
		bottom = params.pop(UMAttributeHelper.PADDING_BOTTOM, bottom);
		left = params.pop(UMAttributeHelper.PADDING_LEFT, left);
		right = params.pop(UMAttributeHelper.PADDING_RIGHT, right);
		if (!Common.isEmpty(top) || !Common.isEmpty(left) || !Common.isEmpty(right)
				 || !Common.isEmpty(bottom)) {
			control.setPadding(getSize(left), getSize(top), getSize(right),
					getSize(bottom));
		}
	}

	/**
	 * 设置对象的外边距
	 * 
	 * @param control
	 *            要设置属性的控件
	 * @param params
	 *            属性值集合
	 */
	private static void setMargin(View control, UMAttributeSet params) {
		// Ensures the view has MarginLayoutParams before writing margins: missing params become
		// WRAP_CONTENT MarginLayoutParams, and other params are copied into a new
		// MarginLayoutParams that keeps width and height. Only margin keys with non-empty values
		// are written; the other margins keep their values.
		String top = "";
		String bottom = "";
		String left = "";
		String right = "";
        
		boolean isMargin,isAbstr;
		ViewGroup.LayoutParams slp = control.getLayoutParams();
		if(slp==null){
			slp = new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			control.setLayoutParams(slp);
		}
		isMargin = slp instanceof MarginLayoutParams;
		isAbstr = slp instanceof ViewGroup.LayoutParams;
		if(!isMargin){
			//不是MarginLayoutParams时，转换为MarginLayoutParams
			if(!isAbstr) return;
			ViewGroup.MarginLayoutParams pattri = new ViewGroup.MarginLayoutParams(slp);
			control.setLayoutParams(pattri);
		}
		top = params.pop(UMAttributeHelper.MARGIN_TOP, top);
		bottom = params.pop(UMAttributeHelper.MARGIN_BOTTOM, bottom);
		left = params.pop(UMAttributeHelper.MARGIN_LEFT, left);
		right = params.pop(UMAttributeHelper.MARGIN_RIGHT, right);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) control
				.getLayoutParams();
		if (!Common.isEmpty(top))
			lp.topMargin = getSize(top);
		if (!Common.isEmpty(bottom))
			lp.bottomMargin = getSize(bottom);
		if (!Common.isEmpty(left))
			lp.leftMargin = getSize(left);
		if (!Common.isEmpty(right))
			lp.rightMargin = getSize(right);
		if (!Common.isEmpty(top) || !Common.isEmpty(left) || !Common.isEmpty(right)
				|| !Common.isEmpty(bottom)) {
			// setLayoutParams is called again only when a margin changed, so the view is laid out
			// anew.
			control.setLayoutParams(lp);
		}
	}

	/**
	 * 根据类型、宽、高，返回布局参数对象
	 * 
	 * @param value
	 *            要返回的布局参数对象类型
	 * @param width
	 *            宽
	 * @param height
	 *            高
	 * @return layout参数对象，如果是linear，则返回LinearLayout.LayoutParams；如为list，则返回AbsListView.LayoutParams，否则返回默认ViewGroup.LayoutParams
	 */
	private static ViewGroup.LayoutParams getLayoutParams(String value,
			int width, int height) {
		// An empty type means linear. vbox and hbox share LinearLayout params, list gives
		// AbsListView params, relative gives RelativeLayout params, and any other string gives
		// plain ViewGroup params.
		LayoutParams lp = null;
		if(Common.isEmpty(value))
			value = "linear";
		
		if (value.equalsIgnoreCase("linear")
				|| value.equalsIgnoreCase("vbox")
				|| value.equalsIgnoreCase("hbox")) {
			
			lp = new LinearLayout.LayoutParams(width, height);

		} else if (value.equalsIgnoreCase("list")) {
			lp = new AbsListView.LayoutParams(width, height);
		} else if (value.equalsIgnoreCase("relative")) {
			lp = new  RelativeLayout.LayoutParams(width, height);
		}else {
			lp = new ViewGroup.LayoutParams(width, height);
		}

		return lp;
	}

	/* 获取尺寸数字 */
	public static int getSize(String value) {
		// A bare number is scaled as a width.
		return getSize(value, 0);
	}

	/* 获取尺寸数字 */
	public static int getSize(String value, int direction) {
		// Null or empty gives 0. dp multiplies by density and rounds through getPx2dp (10dp at
		// density 2 gives 20), xdp uses getPx2xdp, px is taken as is, and sp uses getPx2sp. The
		// first test excludes xdp because "5xdp" also ends in dp.
		if (value == null || value.equalsIgnoreCase(""))
			return 0;

		try {
			float r;
			if (value.endsWith("dp") && !value.endsWith("xdp")) {
				r = getPx2dp(Float.parseFloat(value.replace("dp", "")));
			} else if (value.endsWith("xdp")) {
				r = getPx2xdp(Float.parseFloat(value.replace("xdp", "")));
			} else if (value.endsWith("px")) {
				r = Float.parseFloat(value.replace("px", ""));
			} else if (value.endsWith("sp")) {
				r = getPx2sp(Float.parseFloat(value.replace("sp", "")));
			} else {
				// A bare number is scaled by width/320 horizontally or height/460 vertically, then
				// passed through getPx2dp. For example "160" with a 720 px window width at density
				// 2 gives 160*720/320 = 360, then 360*2+0.5, cast to 720. Before setDefault runs,
				// width is still -1 and the screen scaling is skipped.
				if (direction == 1) {
					float us460 = 460;
					if (width < 0) {
						r = Float.parseFloat(value);

					} else {
						r = (Float.parseFloat(value) * height / us460);
					}
				} else {
					float us320 = 320;
					if (width < 0) {
						r = Float.parseFloat(value);

					} else {
						r = (Float.parseFloat(value) * width / us320);
					}
				}
				r = getPx2dp(r);
			}
			// The cast truncates toward zero.
			return (int) r;
		} catch (Exception ex) {
			// Any parse failure is rethrown as an Error, which catch (Exception) blocks in callers
			// do not catch.
			throw new Error("无效的尺寸数字 - " + value);
		}
	}

	// 取得窗口宽度和高度
	public static void setDefault(Activity at) {
		// Sizes are captured only once, from the first Activity passed in; later calls keep them
		// even if the display changes, and getSize scales bare numbers against them.
		if (width < 0) {
			width = (float) at.getWindowManager().getDefaultDisplay()
					.getWidth();
			height = (float) at.getWindowManager().getDefaultDisplay()
					.getHeight();
		}
	}

	@SuppressLint("NewApi")
	public static Point getWindows(Context ctx) {
		// Returns the default display's size in pixels as a Point; unlike setDefault it stores
		// nothing.
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	/**
	 * 获取control对应的属性值
	 * 
	 * @param control
	 *            对象实例
	 * @param name
	 *            要获取的属性名
	 * @return 属性值
	 */
	public static String getProperty(View control, String name) {
		// Reads attributes back as strings, mostly converting pixel values to dp through px2dp.
		// Unknown names give "". width and height return the negative MATCH_PARENT or WRAP_CONTENT
		// constants unchanged, and null when the view has no params.
		String result = null;

		if (name.equalsIgnoreCase(UMAttributeHelper.ID)) {
			result = UMActivity.getViewId(control);
		} else if (name.equalsIgnoreCase(VALUE)
				|| name.equalsIgnoreCase(TEXT)) {
			if (control instanceof TextView) {
				TextView tv = (TextView) control;
				result = tv.getText().toString();
			} else {
				result = "";
			}
		} else if (name.equalsIgnoreCase(FONT_SIZE)) {
			if (control instanceof TextView) {
				TextView tv = (TextView) control;
				// The text size in px is divided by density.
				result = String.valueOf(px2dp((int) tv.getTextSize()));
			} else {
				result = "";
			}
		} else if (name.equalsIgnoreCase(FONT_FAMILY)) {
			if (control instanceof TextView) {
				TextView tv = (TextView) control;
				// Only the three stock typefaces are recognised; any other typeface gives "".
				if (Typeface.SERIF.equals(tv.getTypeface())) {
					return "serif";
				} else if (Typeface.SANS_SERIF.equals(tv.getTypeface())) {
					return "sans";
				} else if (Typeface.MONOSPACE.equals(tv.getTypeface())) {
					return "monospace";
				}
			}
			result = "";
		} else if (name.equalsIgnoreCase(ALPHA)){
			result = "" + control.getAlpha();
		}
        else if (name.equalsIgnoreCase(DISABLED)) {
			// Inverted because the attribute is "disabled": an enabled view reports "false".
			result = control.isEnabled() ? "false" : "true";
		} else if (name.equalsIgnoreCase(FONT_COLOR)) {
			if (control instanceof TextView) {
				TextView tv = (TextView) control;
				// A negative int has an alpha byte of 0x80 or more, and its first two hex digits,
				// the alpha, are dropped: 0xFF336699 gives "#336699". A non-negative color keeps
				// every digit toHexString prints, so 0x10ABCDEF gives "#10abcdef".
				result = tv.getCurrentTextColor() < 0 ? "#"
						+ Integer.toHexString(tv.getCurrentTextColor())
								.substring(2) : "#"
						+ Integer.toHexString(tv.getCurrentTextColor());
			} else {
				result = "";
			}
		} else if (name.equalsIgnoreCase(VISIBLE)) {
			// INVISIBLE maps to "false" and GONE to "gone"; getBoolean on the setter side treats
			// "gone" as false.
			if (control.getVisibility() == View.VISIBLE) {
				return "true";
			} else if (control.getVisibility() == View.GONE) {
				return "gone";
			} else if (control.getVisibility() == View.INVISIBLE) {
				return "false";
			}
		} else if (name.equalsIgnoreCase(BACKGROUND)) {
			Drawable bg = control.getBackground();
			if (bg instanceof ColorDrawable) {
				ColorDrawable color = (ColorDrawable) bg;
				// Same hex rule as the text color. Other drawables give "Bitmap", their toString,
				// or "" when there is no background.
				result = color.getColor() < 0 ? "#"
						+ Integer.toHexString(color.getColor()).substring(2)
						: "#" + Integer.toHexString(color.getColor());
			} else {
				result = bg instanceof BitmapDrawable ? "Bitmap"
						: (bg == null ? "" : bg.toString());
			}
		} else if (name.equalsIgnoreCase(DISPLAY)) {
			// An INVISIBLE view reports "".
			if (control.getVisibility() == View.GONE) {
				return "none";
			} else if (control.getVisibility() == View.VISIBLE) {
				return "block";
			}
			result = "";
		} else if (name.equalsIgnoreCase(LEFT)) {
			result = "" + px2dp(getLeft(control));
		} else if (name.equalsIgnoreCase(TOP)) {
			result = "" + px2dp(getTop(control));
		} else if (name.equalsIgnoreCase(MARGIN_TOP)) {
			// Margin reads share the setter's requirement that the params be MarginLayoutParams.
			MarginLayoutParams lp = (MarginLayoutParams) control
					.getLayoutParams();
			result = "" + px2dp(lp.topMargin);
		} else if (name.equalsIgnoreCase(MARGIN_BOTTOM)) {
			MarginLayoutParams lp = (MarginLayoutParams) control
					.getLayoutParams();
			result = "" + px2dp(lp.bottomMargin);
		} else if (name.equalsIgnoreCase(MARGIN_LEFT)) {
			MarginLayoutParams lp = (MarginLayoutParams) control
					.getLayoutParams();
			result = "" + px2dp(lp.leftMargin);
		} else if (name.equalsIgnoreCase(MARGIN_RIGHT)) {
			MarginLayoutParams lp = (MarginLayoutParams) control
					.getLayoutParams();
			result = "" + px2dp(lp.rightMargin);
		}  else if (name.equalsIgnoreCase(PADDING_LEFT)) {
			result = "" + px2dp(control.getPaddingLeft());
		} else if (name.equalsIgnoreCase(PADDING_RIGHT)) {
			result = "" + px2dp(control.getPaddingRight());
		} else if (name.equalsIgnoreCase(PADDING_TOP)) {
			result = "" + px2dp(control.getPaddingTop());
		} else if (name.equalsIgnoreCase(PADDING_BOTTOM)) {
			result = "" + px2dp(control.getPaddingBottom());
		} else if (name.equalsIgnoreCase(HEIGHT)) {
			ViewGroup.LayoutParams lp = control
					.getLayoutParams();
			if(lp!=null)
			   result = lp.height<0 ? ""+lp.height : String.valueOf(px2dp(lp.height));
		} else if (name.equalsIgnoreCase(WIDTH)) {
			ViewGroup.LayoutParams lp = control
					.getLayoutParams();
			if(lp!=null)
				result = lp.width<0 ? ""+lp.width : String.valueOf(px2dp(lp.width));
		} else if (name.equalsIgnoreCase(CLASS)) {
			result = "" + control.getClass().getName();
		}else {
			result = "";
		}
		return result;
	}

	private static int getTop(View control) {
		ViewGroup.LayoutParams layout = control
				.getLayoutParams();
		// Views without MarginLayoutParams report 0.
		return layout instanceof ViewGroup.MarginLayoutParams ? ((MarginLayoutParams) layout).topMargin
				: 0;
	}

	private static int px2dp( int value) {
		// Divides by density with integer truncation, so 25 px at density 2 gives 12; a
		// non-positive density returns the value unchanged.
		float density = ApplicationContext.getDensity();
		if (density <= 0)
			return value;
		else
			return (int) (value / density);
	}

	private static int getLeft(View control) {
		ViewGroup.LayoutParams layout = control
				.getLayoutParams();
		return layout instanceof ViewGroup.MarginLayoutParams ? ((MarginLayoutParams) layout).leftMargin
				: 0;
	}

	public static int getPx2dpInt(int value) {
		// Truncates the float result of getPx2dp.
		return (int) getPx2dp(value);
	}

	public static float getPx2dp(float value) {

		// Multiplies by density and adds 0.5 so that the caller's int cast rounds: 5 at density
		// 1.5 gives 7.5+0.5 = 8.
		if (ApplicationContext.getDensity() <= 0)
			return value;
		else
			return ((value) * ApplicationContext.getDensity() + 0.5f);
	}

	private static float getPx2sp(float value) {

		// The value first goes through getPx2dp, then is divided by scaled density and 0.5 is
		// added; for example 14 at density 2 and scaled density 2 gives 28.5/2+0.5 = 14.75.
		if (ApplicationContext.getScaledDensity() <= 0)
			return value;
		else
			return getPx2dp(value) / ApplicationContext.getScaledDensity()
					+ 0.5f;
	}

	// 320x480 设计时宽度
	private static float getPx2xdp(float value) {
		// Returns value/320 times the same product getPx2dp computes, so the result grows with the
		// square of value: 32 at density 2 gives 0.1*64.5 = 6.45.
		if (ApplicationContext.getDensity() <= 0)
			return value;
		else
			return value / 320
					* ((value) * ApplicationContext.getDensity() + 0.5f);
	}

	/**
	 * @param value
	 *            true or false
	 * @return "true" or "false"
	 */
	public static String getBoolean(boolean value) {
		// Reports a boolean in the same "true"/"false" strings that getBoolean(String) accepts.
		return value ? "true" : "false";
	}

}
