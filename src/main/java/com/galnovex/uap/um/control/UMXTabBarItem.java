/*
 * Shows one tab of a tab bar as a TextView whose look switches between an unselected and a
 * selected state. The attribute-set setProperty loads colors, text and images and passes the keys
 * it leaves in the set to a ThirdControl, while the name/value setProperty handles target, onclick
 * and checked. A touch-down unchecks every other checked item in the owning UMXTabBar, marks this
 * one checked and applies its pressed look, and touch-up restores the background and text. The
 * click that follows either fires the onclick event or opens the target window, so setUMTabbar
 * must be called before the first touch.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMView;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * @description 自定义Android组件TabBarItem
 */

public class UMXTabBarItem extends TextView implements UMControl, View.OnClickListener, View.OnTouchListener{
	
	/**
	 * Receives every property and event this class does not handle itself, and answers getProperty
	 * and getAllProperty for them.
	 */
	private ThirdControl mControl = new ThirdControl(this);									//第三方控件		
	
	/**
	 * Stays true until a "target" property arrives. From then on a click opens targetWindow
	 * instead of firing its onclick event.
	 */
	private boolean isOnclick = true;		// 事件类型为onclick
	private String targetWindow = "";		// 目标窗口
	private String onclickAction = "";		// onclick事件
	
	/**
	 * 表示生成标签项的样式
	 */
	public static enum ItemStyle{
			text,			// 只有文字的标签
			icon,			// 只有图片的标签
			icontext;		// 图片和文字都有的标签
	}

	/**
	 * Returned by getProperty("value"); stays null until a "value" attribute arrives.
	 */
	private String value;					//value的值
	private boolean isChecked = false;		// 默认为不选中
	private String itemText = "";			// 文字内容
	private UMXTabBar tabbar = null;		// UMXTabBar对象
	/**
	 * Chosen by tabbaritemtype. In icon style onDraw paints the image itself and no text is shown;
	 * in the other styles icons sit above the text as compound drawables.
	 */
	private ItemStyle style = ItemStyle.text;			// 标签内容 默认为text  
	
	private BitmapDrawable imgBitmap = null;			// 背景图片
	private BitmapDrawable imgPressBitmap = null;		// 获取焦点背景图片	
	private BitmapDrawable iconBitmap = null;			// 未选中时的图标
	private BitmapDrawable iconPressBitmap = null;		// 选中时的图标
	/**
	 * Zero means unset, so the text color is left alone; a fully transparent color string also
	 * parses to zero and is treated the same way.
	 */
	private int pressedText = 0;						// 选择后的文字颜色
	/**
	 * Color restored on touch-up; zero means none, and then the background is cleared.
	 */
	private int background;
	private int normalText = 0;							// 未选择后的文字颜色
	/**
	 * Applied as the background on touch-down when nonzero.
	 */
	private int pressColor;								// 获取焦点颜色
	/**
	 * Image names kept for onDraw, which reloads the images by name on each draw in icon style.
	 */
	private String imgBackgroundPic;					// 保存未选中时的背景图片
	private String imgPressPic;							// 保存选中时的背景图片
	/**
	 * Background restored on touch-up, loaded from background-image.
	 */
	private BitmapDrawable backgroundImg = null;		// 背景图片
	/**
	 * Starts true and is only ever set false, on a touch-down that applies a pressed image or
	 * pressed color; while false, later presses skip the pressed-icon step.
	 */
	private boolean flag = true;
	
	private Context mContext;

	/**
	 * @description 构造函数
	 * @param context
	 */
	public UMXTabBarItem(Context context) {
		// This constructor and the attrs one keep the context and register the click and touch
		// listeners. The defStyle one leaves mContext null, and image loading and the
		// target-window click both use it.
		super(context);
		mContext = context;
		setOnClickListener(this);
        setOnTouchListener(this);
	}
	
	/**
	 * @description 构造函数
	 * @param context
	 * @param attrs
	 */
	public UMXTabBarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOnClickListener(this);
		setOnTouchListener(this);
	}
	
	/**
	 * @description 构造函数
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public UMXTabBarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init() {
	}

	public void setup() {
	}
	
	/**
	 * @description 判断是否被选中
	 * @return isChecked 是否被选中
	 */
	public boolean checked(){
		return isChecked;
	}
	
	/**
	 * @description 单独设置某个属性
	 * @param name 属性名称
	 * @param value 属性值
	 */
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("target")) {
			isOnclick = false;
			targetWindow = value;
			// action等于onclick
		} else if (name.equalsIgnoreCase("onclick")) {
			onclickAction = value;
			// 为该控件设置是否选中
		} else if (name.equalsIgnoreCase("checked")) {
			// Any value other than "true" (ignoring case) unchecks, e.g. "yes" gives false.
			isChecked = Boolean.parseBoolean(value);
			invalidate();
			// Unchecked: restore the normal background, icon and text color, each only if one was
			// configured; unset ones keep whatever the item shows now.
			if (isChecked == false) {
				if (imgBitmap != null) {
					setBackgroundDrawable(imgBitmap);
				}
				if (iconBitmap != null) {
					setCompoundDrawables(null, iconBitmap, null, null);
				}
				if(normalText != 0)
				{
					setTextColor(normalText);
				}
				return;

			} else if (isChecked == true) {

				// Checked: the same three steps with the pressed variants.
				if (imgPressBitmap != null) {
					setBackgroundDrawable(imgPressBitmap);
				}
				if (iconPressBitmap != null) {
					setCompoundDrawables(null, iconPressBitmap, null, null);
				}
				if(pressedText != 0)
				{
					setTextColor(pressedText);
				}
				return;
			}
		} else {
			mControl.setProperty(name, value);
		}
	}
	/**
	 * @description 设置属性
	 * @param params 属性集合
	 */
	public void setProperty(UMAttributeSet params) {
		// 设置背景颜色
		if(params.containsKey("background")) {
			String value = params.get("background");
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
			// nothing here catches it.
			background = Color.parseColor(value);
		}
	
		// 设置背景图片
		if (params.containsKey("background-image")) {
			String value = params.get("background-image");
			backgroundImg = new BitmapDrawable(BitmapUtil.loadIdImage(value, mContext));
		}
		
		// 设置style标签样式 值为text icon icontext
		if(params.containsKey("tabbaritemtype"))
		{
			// pop removes the key, so the type and the other popped keys never reach
			// mControl.setProperty at the end; keys read with get stay in the set and are passed
			// on too.
			String value = params.pop("tabbaritemtype");
		
			if("text".equals(value))
			{
				style = ItemStyle.text;
				// Dropping both icon keys means a text item loads no icons, even when they come in
				// the same set.
				params.pop("icon-pressed-image");
				params.pop("icon-background-image");
			}
			
			if("icon".equals(value))
				{
					style = ItemStyle.icon;
				}
			
			if("icontext".equals(value)){
				style = ItemStyle.icontext;
			}
		}
		if(params.containsKey("value"))
		{
			value = params.pop("value");
		}

		// 设置选中时字体颜色
		if(params.containsKey("font-pressed-color")){
			String value = params.get("font-pressed-color");
			 pressedText =  Color.parseColor(value);
		}
		// 设置未选中时字体颜色
		if(params.containsKey("color")){
			String value = params.pop("color");
			normalText =  Color.parseColor(value);
		}
		
		// 设置文字，样式不为icon时显示
		if(params.containsKey("text"))
		{
			// Style is checked here, so a tabbaritemtype given in a later call does not hide text
			// already set.
			itemText = params.pop("text");
			 if(style!= ItemStyle.icon)
			 {
				 setText(itemText);
				 setGravity(Gravity.CENTER);
			 }
		}
	
		
		// 设置选中时的背景图
		if (params.containsKey("icon-pressed-image")) {
			String value = params.get("icon-pressed-image");
			imgPressPic = value;
			iconPressBitmap = new BitmapDrawable(BitmapUtil.loadIdImage(value, mContext));
			// In icon style no bounds are needed, since onDraw draws the image from imgPressPic.
			if(style == ItemStyle.icon){
				invalidate();
			}else{
				// setCompoundDrawables only draws drawables that have bounds, so the pressed icon
				// gets a 30-by-30 size, converted by UMAttributeHelper.getSize, before onTouch
				// shows it.
				iconPressBitmap.setBounds(0, 0, UMAttributeHelper.getSize("30"), UMAttributeHelper.getSize("30"));
			}
		}
		// 设置未选中时的背景图
		if (params.containsKey("icon-background-image")) {
			String value = params.get("icon-background-image");
			imgBackgroundPic = value;
			// In icon style the unselected image is drawn only by onDraw from imgBackgroundPic;
			// otherwise it is loaded, sized and shown above the text at once.
			if(style == ItemStyle.icon){
				invalidate();
			}else{
				iconBitmap = new BitmapDrawable(BitmapUtil.loadIdImage(value, mContext));
				iconBitmap.setBounds(0, 0, UMAttributeHelper.getSize("30"), UMAttributeHelper.getSize("30"));
				setCompoundDrawables(null, iconBitmap, null, null);
			}
		}
		
		if(params.containsKey("pressed-image")){
			String value = params.get("pressed-image");
			imgPressBitmap = new BitmapDrawable(BitmapUtil.loadIdImage(value, mContext));
		}
		//设置获取焦点颜色
		if(params.containsKey("pressed-color")){
			String value = params.get("pressed-color");
			pressColor = Color.parseColor(value);
		}
		
		if (params.containsKey("background-image")) {
			String value = params.get("background-image");
			// Loads the background image a second time, into imgBitmap, which the unchecked state
			// uses to restore the background; backgroundImg from the first load serves touch-up.
			imgBitmap = new BitmapDrawable(BitmapUtil.loadIdImage(value, mContext));
			setBackgroundDrawable(imgBitmap);
		}
	
		// Receives whatever the pops above left in the set.
		mControl.setProperty(params);
	}
	
	/**
	 * @description 绘制图片
	 * @param canvas 画布
	 */
	
	@Override
	protected void onDraw(Canvas canvas) {
		 if(style == ItemStyle.icon)
		 {
			 
			 // Centers the image: a 100-wide view and a 60-wide image give x = 20. Both states are
			 // positioned by the pressed image's size, or the unselected image's when no pressed
			 // image is set. The bitmap is loaded again on every draw.
			 String sizePic = imgPressPic != null ? imgPressPic : imgBackgroundPic;
			 int x = (getMeasuredWidth() - BitmapUtil.loadIdImage(sizePic, mContext).getWidth()) / 2;
			 int y = (getMeasuredHeight() - BitmapUtil.loadIdImage(sizePic, mContext).getHeight()) / 2;
			 
			 if(isChecked && imgPressPic != null){
				 canvas.drawBitmap(BitmapUtil.loadIdImage(imgPressPic, mContext), x, y, null);
			 }else{
				 canvas.drawBitmap(BitmapUtil.loadIdImage(imgBackgroundPic, mContext), x, y, null);
			 }
		 }
		 // Called last so the text is drawn over the icon image.
		 super.onDraw(canvas);
	}
	
	@Override
	public String getProperty(String name) {
		if (name.equalsIgnoreCase("value"))
		{
			return value; 
		}
		else{
			return mControl.getProperty(name);
		}
	}
/**
 * @description 设置某一个事件
 * @param eventName 事件名称
 * @param listener 事件监听器
 */
	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);
	}

	
	public void onClick(View v) {
		// isOnclick is cleared by a target property, so target wins over onclick whichever is set
		// first.
		if (isOnclick) {
			mControl.onEvent("onclick", this, null);
		} else {
			try {
				// The cast needs the context given to the constructor to be a UMActivity; a
				// failure here or while opening the window is printed and the click does nothing
				// more.
				UMEventArgs args = new UMEventArgs((UMActivity)mContext);
				args.put("viewid", targetWindow);
				UMView.open(args);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // tabbar must be set and each of its children must be a UMXTabBarItem, or the loop
            // fails. Unchecking goes through setProperty so each sibling gets its normal look
            // back.
            for (int i = 0; i < tabbar.getChildCount(); i++) {
                UMXTabBarItem item = (UMXTabBarItem) tabbar.getChildAt(i);
                if(item.isChecked && item!= v){
                    item.setProperty("checked", "false");
                }
            }
            // Set directly rather than through setProperty, so the pressed look comes from the
            // steps below.
            isChecked = true;
            if (imgPressBitmap != null) {
                // A pressed background image replaces the icon and text while pressed; touch-up
                // restores the text.
                setCompoundDrawables(null, null, null, null);
                setText(null);
                setBackgroundDrawable(imgPressBitmap);
                flag = false;
            }
            if(pressColor != 0){
            	setBackgroundColor(pressColor);
            	flag = false;
            }
            if(flag)
            {
            	// In icon style onDraw shows the pressed image because isChecked is now true;
            	// otherwise the pressed icon goes on top, and a null iconPressBitmap removes the
            	// icon.
            	if (iconPressBitmap != null && style == ItemStyle.icon) {
            		for (int i = 0; i < tabbar.getChildCount(); i++) {
            			UMXTabBarItem item = (UMXTabBarItem) tabbar.getChildAt(i);
            			if(item.isChecked && item!= v){
            				item.setProperty("checked", "false");
            				invalidate();
            			}
            		}
            	}else{
            		setCompoundDrawables(null, iconPressBitmap, null, null);
            	}
            }
            if(pressedText != 0)
            {
            	setTextColor(pressedText);
            }
           
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        	// Color first, then drawable: a background color replaces any drawable, so
        	// backgroundImg, when present, is applied last and wins; with neither, the background
        	// is cleared.
        	if(background != 0){
        		setBackgroundColor(background);
        	}else{
        		setBackgroundColor(0);
        	}
        	if (backgroundImg != null) {
        		setBackgroundDrawable(backgroundImg);
        	}else if(background == 0) {
        		setBackgroundDrawable(null);
        	}
            if (iconPressBitmap != null && style == ItemStyle.icon) {
                for (int i = 0; i < tabbar.getChildCount(); i++) {
                    UMXTabBarItem item = (UMXTabBarItem) tabbar.getChildAt(i);
                    if(item.isChecked && item!= v){
                        item.setProperty("checked", "false");
                        invalidate();
                    }
                }
            }else{
            	// The pressed icon stays after release because the item remains checked.
            	setCompoundDrawables(null, iconPressBitmap, null, null);
            }
            // Brings back text hidden on touch-down; icon items never show text.
            if(style != ItemStyle.icon){
            	setText(itemText);
            }

            break;
        }
        // Returning false lets the TextView handle the event too, so the click listener still gets
        // onClick after the release.
        return false;
    }
	/**
	 * @description 设置UMXTabBar对象
	 * @param tabbar UMXTabBar对象
	 */
	public void setUMTabbar(UMXTabBar tabbar) {
		// Must be called before any touch, since onTouch walks this bar's children.
		this.tabbar = tabbar;
	}
	/**
	 * @description 获得属性集合
	 * @return mControl.toString()
	 */
	public String getAllProperty() {
		return mControl.toString();
	}
}
