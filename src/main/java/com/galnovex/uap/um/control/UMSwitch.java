/*
 * Draws a pill-shaped on/off track on a RelativeLayout and slides a child XSwitchButton knob along
 * it by changing the knob's left margin. The first onDraw records the size, derives the knob sizes
 * and adds the knob, so touch handling relies on a draw having happened. A tap toggles the switch;
 * a drag flips the state as the knob crosses a threshold, and release or cancel settles it through
 * On or Off. Those two fire onchange only when mSwitchStatus already holds their target, which the
 * touch paths arrange beforehand, so the value attribute changes the switch without an event.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.xswitch.XSwitchButton;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * <b>功能说明:</b> UMSwitch 就是手机端中是两段式滑动按钮。
 */
public class UMSwitch extends RelativeLayout implements UMControl{
	private static final int defaultColor = Color.parseColor("#0852a5");
	private String background_color;
	private String background_color_dis;
	
	/**
	 * Stroke width of the off-state outline; half of it insets the outline so the stroke stays
	 * inside the view.
	 */
	private float lineWidth = 1.5f;

	// 选中或不选中的颜色
	Paint mBgPaint = new Paint();
	// 不选中时的背景颜色，默认白色
	Paint mBgOffPaint = new Paint();
	// 不选中时的描边画笔
	Paint mLinePaint = new Paint();
	// On-state color while the switch is disabled
	Paint mBgDisPaint = new Paint();

	// 点击或滑动要处理的按钮
	private XSwitchButton mButton = null;
	// 控件宽高，通过该宽高画出开关的内框,从而画出按钮
	int mHeight = -100;
	/**
	 * An mHeight of -100 marks that onDraw has not yet set the sizes and added the knob.
	 */
	int mWidth = 0;
	/**
	 * Knob size: slideHeight is the height less imageOffset at top and bottom, and slideWidth is
	 * about 1.24 times that and is used only while dragging.
	 */
	int slideHeight = 0;
	int slideWidth = 0;
	int imageOffset = 1;
	
	
	/**
	 * Half the knob height, taken off the touch x so the knob's middle follows the finger.
	 */
	int offset = -100;
	// 判断手势滑动还是单击点击
	private boolean isMove = false;
	
	private boolean mSwitchStatus = false;
	protected ThirdControl mControl = new ThirdControl(this);
	
    /**
     * Set by both the disabled and readonly attributes; it blocks every touch and, when a disabled
     * colour is given, paints the on state with mBgDisPaint.
     */
    private boolean mReadonly = false;;
    
	public UMSwitch(Context context) {
		super(context);
		init(context);
	}

	public UMSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UMSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	
	private void init(Context context) {
		// Giving the layout a background lets it run onDraw, which a ViewGroup skips by default.
		setBackgroundColor(Color.TRANSPARENT);
		mBgPaint.setColor(defaultColor);
		mBgPaint.setAntiAlias(true);

		mBgOffPaint.setColor(Color.WHITE);// 默认背景颜色为白色
		mBgOffPaint.setAntiAlias(true);
		mBgDisPaint.setAntiAlias(true);

		mButton = new XSwitchButton(context);

		mLinePaint.setARGB(25, 0, 0, 0);
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setStrokeWidth(lineWidth);
		mLinePaint.setAntiAlias(true);

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// 根据原型图去绘制开关背景，半径以中间一条竖线为界画圆弧
		int r = getHeight() / 2;

		// 高度与宽度
		int h = getHeight();
		int w = getWidth();

		// 初始化按钮参数，高 宽 边距
		if (mHeight == -100) {

			mHeight = h;
			mWidth = w;

			// For a 32 by 51 view: slideHeight is 30, slideWidth 37 and offset 15, and a knob that
			// starts on sits at left margin 51 - 30 - 1 = 20.
			slideHeight=mHeight-2*imageOffset;
			slideWidth =(int) (1.236842105263158*slideHeight);
			
			LayoutParams rl = new LayoutParams(slideHeight, slideHeight);
			rl.topMargin = imageOffset;
			rl.leftMargin = isOn() ? (mWidth - slideHeight - imageOffset) : imageOffset;
			mButton.setLayoutParams(rl);
			addView(mButton);
			offset=slideHeight/2;
		}
		
		
		float rlw = lineWidth/2;
		Paint onPaint = (mReadonly && background_color_dis != null) ? mBgDisPaint : mBgPaint;

		// On fills the whole pill; off fills it white and strokes a faint outline around both arcs
		// and along both long edges.
		if (mSwitchStatus) {
			// 根据开关状态填充not_common颜色
			canvas.drawCircle(r, r, r, onPaint);
			canvas.drawCircle(w - r, r, r, onPaint);
			canvas.drawRect(r, 0, w - r, h, onPaint);
		} else {
			// 填充背景
			canvas.drawCircle(r, r, r, mBgOffPaint);
			// 画外圆边框
			canvas.drawCircle(r, r, r-rlw, mLinePaint);

			// 填充背景
			canvas.drawCircle(w - r, r, r, mBgOffPaint);
			// 画外圆边框
			canvas.drawCircle(w - r, r, r-rlw, mLinePaint);

			// 填充背景
			canvas.drawRect(r, 0, w - r, h, mBgOffPaint);
			// 画直线边框
			canvas.drawLine(r, 0+rlw, w - r, 0+rlw, mLinePaint);
			canvas.drawLine(r, h-rlw, w - r, h-rlw, mLinePaint);

		}

	}

	/**
	 * 中线位置 确定开关按钮的位置
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(mReadonly){
			return false;
		}
		
		LayoutParams rl = (LayoutParams) mButton.getLayoutParams();
		// A drag is clamped to 0 through mWidth - slideWidth - imageOffset, which is 13 for a 51
		// by 32 view, and the switch turns on past mWidth / 2 - mHeight / 2, which is 9 there.
		int x = (int) ev.getX() - offset;
		switch (ev.getAction()) {
		// 手指在移动时要改变按钮位置，位置确定直接为按钮赋值就是
		case MotionEvent.ACTION_MOVE:

			// 防止移除控件，滑动时直接移动当前位置
			if (x > mWidth - slideWidth - imageOffset)
				x = mWidth - slideWidth - imageOffset;
			if (x < 0)
				x = 0;
			
			// The first move swaps in wider layout params, stretching the knob while dragging;
			// later moves edit that same params object.
			if (!isMove) {
				isMove = true;
				rl = new LayoutParams(slideWidth, slideHeight);
				rl.topMargin = imageOffset;
				mButton.setLayoutParams(rl);
			}
			if (x > (mWidth / 2 - mHeight / 2)) {
				if (!mSwitchStatus) {
					mSwitchStatus = true;
					invalidate();
					Log.w("XSwitch", "on");
				}
			} else {
				if (mSwitchStatus) {
					mSwitchStatus = false;
					invalidate();
					Log.w("XSwitch", "off");
				}
			}
			rl.leftMargin = x;
			mButton.requestLayout();
			break;
		// 离开时候要判断开关此时状态（最主要是状态，背景是根据状态变化的）
		case MotionEvent.ACTION_UP:
			// A drag settles by where the knob was released; a tap flips mSwitchStatus first, so
			// that On or Off fires onchange.
			if (isMove) {
				isMove = false;

				if (x > (mWidth / 2 - mHeight / 2)) {
					On();
				} else {
					Off();
				}
			} else {
				// 是否为开的状态（状态不是点一下就变化的）
				if (!mSwitchStatus) {
					mSwitchStatus = true;
					On();
				} else {
					mSwitchStatus = false;
					Off();
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isMove) {
				isMove = false;
				if (mSwitchStatus) {
					On();
				} else {
					Off();
				}
				invalidate();
			}
			break;
		}
		return true;
	}

	// 开
	public void On() {
	    if(mSwitchStatus){
	        UMEventArgs args = null;
	        if (getContext() instanceof UMActivity) {
				args = new UMEventArgs((UMActivity) getContext(), "status", "on");
			}
            mControl.onEvent("onchange", this, args);    
	    }
		mSwitchStatus = true;
		// 重置button位置
		LayoutParams rl = new LayoutParams(slideHeight, slideHeight);
		// A fresh square params object restores the knob width after a drag; its margin is set
		// after it is assigned, and the following requestLayout applies it.
		rl.topMargin = imageOffset;
		
		mButton.setLayoutParams(rl);
		rl.leftMargin = mWidth - rl.width-imageOffset;
	
		mButton.requestLayout();
	}

	// 关
	public void Off() {
	    if(!mSwitchStatus){
	        UMEventArgs args = null;
	        if (getContext() instanceof UMActivity) {
				args = new UMEventArgs((UMActivity) getContext(), "status", "off");
			}
            mControl.onEvent("onchange", this, args);    
	    }
		mSwitchStatus = false;
		// 重置button位置
		LayoutParams rl = new LayoutParams(slideHeight, slideHeight);
		rl.topMargin = imageOffset;
		mButton.setLayoutParams(rl);
		rl.leftMargin = 0+imageOffset;
		mButton.requestLayout();
	}
	
	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("value")) {
		    // Accepts on/true and off/false, ignores other values, and records on or off in
		    // mControl's attributes. On and Off are called only from the opposite state, so no
		    // onchange fires here.
		    if( value.equalsIgnoreCase("on") || value.equalsIgnoreCase("true")) {
		        if(!isOn()) {
		            On();
		        }
                mControl.getAttributes().add("value", "on");
            }
		    else if( value.equalsIgnoreCase("off") || value.equalsIgnoreCase("false")) {
                if(isOn()) {
                    Off();
                }
                mControl.getAttributes().add("value", "off");
            }
		}
		else if (name.equalsIgnoreCase("background")) {
			try {
				mBgPaint.setColor(Color.parseColor(value));
				invalidate();
			} catch (Exception ex) {
			}
		}else if (name.equalsIgnoreCase("background-color-dis")) {
			try {
				// Colors the on state while the switch is disabled.
				mBgDisPaint.setColor(Color.parseColor(value));
				background_color_dis = value;
				invalidate();
			} catch (Exception ex) {
			}
		}
		else if (name.equalsIgnoreCase("disabled")) {
			try {
				if (value.equalsIgnoreCase("false")) {
					Log.e("yyy","mReadonly true");
					mReadonly = false;
				} else {
					mReadonly = true;
				}
				invalidate();
			} catch (Exception ex) {
			}
		}
		else if (name.equalsIgnoreCase("readonly")) {
			try {
				// parseBoolean gives true only for true in any case, so any other value makes the
				// switch writable.
				boolean b = Boolean.parseBoolean(value);
				mReadonly = b;
				invalidate();
			} catch (Exception ex) {
			}
		}
		else if(name.equalsIgnoreCase("left") ||
				name.equalsIgnoreCase("top")){
			mControl.setProperty(name, value);
		}else if (name.equalsIgnoreCase("padding-right") || name.equalsIgnoreCase("padding-left")) {
			this.setPadding(0, 0, 0, 0);
		}
	}
	
	@Override
    public void setProperty(UMAttributeSet params) {
	    // The 32 by 51 size goes to mControl first, and width and height are popped from params
	    // before params is passed on at the end.
	    UMAttributeSet hw = new UMAttributeSet();
        hw.add("height", "32");
        hw.add("width", "51");
        mControl.setProperty(hw);
        
        params.pop("width");
        params.pop("height");
        
		if(params.containsKey("value")){
			setProperty("value", params.get("value"));
		}
		if (params.containsKey("background")) {
			// background_color is stored only here, so getProperty returns it only for colours
			// given through an attribute set.
			String tmp = params.pop("background");
			background_color = tmp;
			setProperty("background", tmp);
		}
		if (params.containsKey("background-color-dis")) {
			String tmp = params.get("background-color-dis");
			background_color_dis = tmp;
			setProperty("background-color-dis", tmp);
		}
		
        if (params.containsKey("readonly")) {
            
            setProperty("readonly", params.get("readonly"));
        }
        
        if(params.containsKey("disabled")){
			String vv = params.get("disabled");
			setProperty("disabled", vv);
        }
        
        if(params.containsKey("visible"))
        {
        	// false hides the view but keeps its space, gone removes it, and any other value shows
        	// it; display block only undoes a GONE.
        	if(params.get("visible").equalsIgnoreCase("false"))
        	{
        		setVisibility(View.INVISIBLE);
        	}else if(params.get("visible").equalsIgnoreCase("gone")){
        		setVisibility(View.GONE);
        	}
        	else
        	{
        		setVisibility(View.VISIBLE);
        	}
        }
        
        if(params.containsKey("display"))
        {
        	String value = params.get("display");
        	if (value.equals("none")) {
                setVisibility(View.GONE);
            }
            else if (value.equals("block")) {
                if( View.GONE == getVisibility() )
                    setVisibility(View.VISIBLE);
            }
        }
        
        mControl.setProperty(params);
    }
	
	@Override
	public void setEvent(String eventName, OnEventListener l) {
	    mControl.setEvent(eventName, l);
	}
	
    @Override
    public void init() {
        mControl.init();
    }

    @Override
    public void setup() {
        mControl.setup();
    }

    @Override
    public String getProperty(String name) {
    	if(name.equalsIgnoreCase("disabled")){
			// Reports mReadonly, so readonly true also reads as disabled.
			return mReadonly?"true" : "false";
		}if(name.equalsIgnoreCase("value")){
			return isOn() ? "on" : "off";
		}else if(name.equalsIgnoreCase("background")){
			return background_color;
		}else if(name.equalsIgnoreCase("background-color-dis")){
			return background_color_dis;
		}
    	else{
    		return mControl.getProperty(name);
    	}
    }
    
	public boolean isOn() {
		return mSwitchStatus;
	}
	
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}
}
