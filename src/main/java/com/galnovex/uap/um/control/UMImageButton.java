/*
 * A LinearLayout button built from a UMLabel for text and a UMImage for the icon, configured
 * through string attributes. setProperty(UMAttributeSet) reads and pops the keys it knows,
 * arranges the children according to imagebuttontype and text-align, then hands the rest of the
 * set to ThirdControl; setProperty(String, String) applies single changes at runtime and forwards
 * keys it does not match. onTouchEvent swaps backgrounds, icon images and text colors on
 * ACTION_DOWN and restores them on ACTION_UP or ACTION_CANCEL, but only while readonly is true.
 * getProperty answers from fields and falls back to ThirdControl. Parsed colors live in int fields
 * where 0 is treated as not set, so a fully transparent black color behaves as if absent.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

public class UMImageButton extends LinearLayout implements UMControl {
	/**
	 * The layout switch in setProperty(UMAttributeSet) compares style against the same literal
	 * strings, so these values and those literals must stay equal.
	 */
	private static final String SINGLE_ICON = "icon";
	private static final String SINGLE_TEXT = "text";
	private static final String TEXT_ICON = "icontext";
	private Context mContext = null;
	private UMLabel mLabel = null;
	private UMImage mImage = null;
	/**
	 * Spacer inserted between icon and label when icon-text-spacing is given; it is space pixels
	 * wide and 2 high in horizontal layouts, and the reverse in vertical ones.
	 */
	private View view = null;	
	//属性
	private String backgroundImage;
	private String pressedImage;
	private String iconPressedImage;
	private String pressedColor;
	private String pressedLabelColor;
	/**
	 * Parsed font-pressed-color; 0 means not set and is checked before use.
	 */
	private int pressedLabel = 0;
	/**
	 * Icon background color while pressed, applied only when isSelectedColor is true.
	 */
	private int clickcolor;
	private int colorLabel = 0;
	private String colorLabelColor;
	private int selectedColor;
	private int normalColor;
	/**
	 * Raw strings kept for getProperty; the applied sizes go into mImage's layout params.
	 */
	private String iconHeight = "10";
	private String iconWidth = "10";
	private String fontSize;
	private String fontWeight = "normal";
	private String textLocation = "bottom";
	private boolean isSelectedColor = false;
	private boolean isSelectedImg = false;
	private boolean isChecked = false;
	private boolean isFontPressed = false;
	private boolean isHasLoad = false;
	private boolean isPressColor = false;	
	/**
	 * With the default true, each ACTION_DOWN flips isChecked; when false, ACTION_DOWN always sets
	 * it true.
	 */
	private boolean isToggle = true;
	/**
	 * Snapshot taken on ACTION_DOWN so ACTION_CANCEL can undo the toggle.
	 */
	private boolean wasChecked = false;
	private String tag = null;
	private String value = "";
	private boolean hasSpace = false;
	private int space = 5;
	private String style = TEXT_ICON; //显示方式：icon仅显示图标，text仅显示文字，icontext图标加文字
	/**
	 * True means enabled: setImageFDisable sets it false when disabled is anything but "false",
	 * and onTouchEvent then skips all visual changes.
	 */
	private boolean readonly = true;	
	/**
	 * Holds generic properties and events; receives every key this class does not consume.
	 */
	ThirdControl mControl = new ThirdControl(this);
	private BitmapDrawable imgSelectedBitmap;
	private BitmapDrawable imgNormalBitmap;
	private BitmapDrawable iconImageBitmap;
	private BitmapDrawable clickimgBitmap;
	private GradientDrawable gradient;
	/**
	 * Set by setColor; setProperty("checked", "false") restores normalColor only when it is true.
	 */
	private boolean flagColor = false;
	private Drawable imgNormal;
	private Drawable imgSelected;
	
	/**
	 * Both constructors run the private init(Context), not the no-argument init() from UMControl.
	 */
	public UMImageButton(Context context) {
		super(context);
		init(context);
	}
	
	public UMImageButton(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);		
	}
	
	public String getTagValue() {
		return tag;
	}
	
	
	/**
	 * Creates the children without adding them; setProperty(UMAttributeSet) adds them according to
	 * style, so the layout stays empty until it runs.
	 */
	private void init(Context context){
		mContext = context;
		view = new View(context);
		
		//创建标签
		mLabel = new UMLabel(context);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		mLabel.setLayoutParams(labelParams);
		
		
		//创建图片
		mImage = new UMImage(context);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mImage.setLayoutParams(imageParams);
		mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		// A clickable view keeps receiving the gesture after ACTION_DOWN, which onTouchEvent needs
		// to see ACTION_UP.
		setClickable(true);
		setPadding(0, 0, 0, 0);
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When disabled the visuals do not change, but the event still reaches super.onTouchEvent.
		if(readonly){
			switch(event.getAction())
			{			
				// Steps run in order and later ones overwrite earlier ones, so selectedColor wins
				// over imgSelectedBitmap, which wins over imgSelected.
				case MotionEvent.ACTION_DOWN:				
					//设置点击状态
					wasChecked = isChecked;
					// Example: an unchecked toggle becomes checked on the first press and
					// unchecked on the second.
					if (isToggle) {
						isChecked = !isChecked;
					}
					else{
						isChecked = true;
					}
					//设置背景图片
					if (imgSelected != null && !isSelectedImg) {
						setBackgroundDrawable(imgSelected);
					}
					
					//设置选中背景图片
					if (imgSelectedBitmap != null) {
						setBackgroundDrawable(imgSelectedBitmap);
					}
					
					//设置颜色变化
					if (selectedColor != 0) {
						setBackgroundColor(selectedColor);
					}
					
					// clickimgBitmap comes from icon-pressed-image, which also sets isSelectedImg.
					if (isSelectedImg) {
						mImage.setBackgroundDrawable(clickimgBitmap);
					}
					
					if (isSelectedColor) {
						mImage.setBackgroundColor(clickcolor);
					}
					
					if (isFontPressed) {
						mLabel.setTextColor(pressedLabel);
					}
					break;
				// No change on move, so the pressed look stays even if the finger slides off the
				// view.
				case MotionEvent.ACTION_MOVE:					
					break;
				case MotionEvent.ACTION_CANCEL:
					// A cancelled gesture is not a click: restore the state from before
					// ACTION_DOWN, then reset the visuals as on ACTION_UP.
					isChecked = wasChecked;
				// Restores the resting look; as on ACTION_DOWN, later steps overwrite earlier
				// ones.
				case MotionEvent.ACTION_UP:
				//设置普通背景
				if (imgNormal != null && !isSelectedImg && !isSelectedColor) {
					setBackgroundDrawable(imgNormal);			
				}
				
				//设置普通背景图片
				if (imgNormalBitmap != null) {
					setBackgroundDrawable(imgNormalBitmap);
				}
				// Example for a toggle with color red and font-pressed-color blue: after the first
				// tap the check at 178 keeps it blue; after the second tap 178 sets blue and 217
				// then sets red.
				if(colorLabel != 0 && !isFontPressed){
					mLabel.setTextColor(colorLabel);
				}			
				
				if(pressedLabel != 0 && isToggle){
					mLabel.setTextColor(pressedLabel);
				}	
				
				//渐变色Drawable
				if (gradient != null) {
					setBackground(gradient);
				}
				//设置普通颜色
				if (normalColor != 0) {
					String borderRadius = mControl.getProperty("border-radius");
					if (!TextUtils.isEmpty(borderRadius)) {
						GradientDrawable gd = getGradientDrawable(this, true);
						gd.setCornerRadius(UMAttributeHelper.getSize(borderRadius));
						setBackground(null);
						setBackground(gd);
					} else {
						// Without a radius a gradient set through setProperty wins over
						// normalColor.
						if (gradient == null) {
							setBackgroundColor(normalColor);
						}
						else {
							setBackground(gradient);
						}
					}
				}
				
				//自定义非切换按钮图像点击效果
				if (!isToggle && iconImageBitmap != null) {
					mImage.setBackgroundDrawable(iconImageBitmap);
				}			
				
				//自定义非切换按钮字体颜色点击效果
				if (!isToggle && colorLabel != 0) {
					mLabel.setTextColor(colorLabel);
				}
				
				//切换按钮未选中时恢复字体颜色和图标
				if (isToggle && !isChecked) {
					if(colorLabel != 0){
						mLabel.setTextColor(colorLabel);
					}
					if (iconImageBitmap != null) {
						mImage.setBackgroundDrawable(iconImageBitmap);
					}				
				}
				
				break;
			}
		}
		
		// Click listeners and the return value come from the LinearLayout handling.
		return super.onTouchEvent(event);
	}
	
	
	/**
	 * The fill color comes from control.getProperty; for this button "pressed-color" returns the
	 * pressedColor field, while "background" is answered by mControl. An empty or unparsable value
	 * falls back to normalColor. Both gradient stops get the same color, so the fill is solid. The
	 * top border settings are read from mControl, not from control.
	 */
	private GradientDrawable getGradientDrawable(UMThirdControl control, boolean isBackground) {
		String bgColor;
		
		if (isBackground) {
			bgColor = control.getProperty("background");
		} else {
			bgColor = control.getProperty("pressed-color");
		}
		
		int[] colors = null;		
		
		if (TextUtils.isEmpty(bgColor)) {
			colors = new int[] { normalColor, normalColor };
		} else {
			int intColor = 0;
			
			try {
				intColor = Color.parseColor(bgColor);
				colors = new int[] { intColor, intColor };
			} catch (Exception e) {
				colors = new int[] { normalColor, normalColor };
			}
		}
		
		
		
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		// Unlike the fill color, border-top-color has no fallback: when given it must be a string
		// Color.parseColor accepts; when missing, no top border is drawn.
		int topBorderWidth = UMAttributeHelper.getSize(mControl.getProperty("border-top-width"));
        gd.setShape(GradientDrawable.RECTANGLE);
        String topBorderColorValue = mControl.getProperty("border-top-color");
        if (!TextUtils.isEmpty(topBorderColorValue)) {
            int topBorderColor =  Color.parseColor(topBorderColorValue);
            gd.setStroke(topBorderWidth, topBorderColor);
        }
		return gd;
	}
	/**
	 * 设置背景图片
	 * @param nomal	普通状态
	 * @param selected	选中状态
	 */
	public void setBackgroundResource(BitmapDrawable nomal, 
			BitmapDrawable selected){
		imgNormalBitmap = nomal;
		imgSelectedBitmap = selected;
		setBackgroundDrawable(imgNormalBitmap);
	}
	
	/**
	 * Also sets flagColor, which lets an unchecked state restore normalColor.
	 */
	public void setColor(int nomalClr, int selectedClr){
		normalColor = nomalClr;
		selectedColor = selectedClr;
		setBackgroundColor(nomalClr);
		flagColor = true;
	}

	public Boolean isChecked() {
		return isChecked;
	}

	/**
	 * Only the field changes; the visuals update on the next touch, unlike setProperty("checked",
	 * ...), which redraws immediately.
	 */
	public void setChecked(Boolean flag) {
		this.isChecked = flag;
	}	
	
	public void setText(String txt){
		mLabel.setText(txt);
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
	public void setProperty(String attr, String value) {
		// Example: "#ff0000,#0000ff" becomes a red-to-blue rectangle, top to bottom. It is stored
		// but shown only on the next ACTION_UP. The key also reaches mControl through the final
		// else below.
		if (attr.equalsIgnoreCase("gradient")) {
			String[] colors = value.split(",");
			
			GradientDrawable gradient = new GradientDrawable();
			int[] cls = new int[colors.length];
			
			for (int i = 0; i < colors.length; i++)
			{
				cls[i] = Color.parseColor(colors[i]);
			}
			
			gradient.setShape(GradientDrawable.RECTANGLE);
			
			gradient.setColors(cls);
			
			this.gradient = gradient;
		}
		
		//属性
		if (attr.equalsIgnoreCase("value")) {
			this.value = value;
			mLabel.setText(value);
		}
		else{
		
		// This check stands apart from the else-if chain below, so "disabled" is also forwarded to
		// mControl.
		if (attr.equals("disabled")) {
			setImageFDisable(value);
		}
		//设置图标图片
		if (attr.equalsIgnoreCase("icon-background-image")) {
			String img = value;
			Bitmap bitmap = BitmapUtil.loadIdImage(img, getContext());
			if (bitmap != null) {
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				mImage.setBackgroundDrawable(bd);
				iconImageBitmap = bd;
			}	
		}
		//string 页面图像按钮状态改变		
		else if (attr.equalsIgnoreCase("checked")) {
			if (value.equalsIgnoreCase("true")) {
				isChecked = true;
				//设置图片点击效果
				if (clickimgBitmap != null)
				{
					isSelectedImg = true;	
					mImage.setBackgroundDrawable(clickimgBitmap);
				}
				//自定义图片点击效果
				if(clickcolor != 0)
				{
					isSelectedColor = true;
					mImage.setBackgroundColor(clickcolor);
				}
				//设置自定义字体点击颜色
				if (pressedLabel != 0) {
					isFontPressed = true;
					mLabel.setTextColor(pressedLabel);
				}
				
				//设置背景图片点击效果
				if (imgSelectedBitmap!=null) {
					setBackgroundDrawable(imgSelectedBitmap);
				}
				if (imgSelected != null) {
					setBackgroundDrawable(imgSelected);
				}
				//设置按下颜色
				if (isPressColor) {
					setBackgroundColor(selectedColor);
				}						
			}
			else if(value.equalsIgnoreCase("false")){
				isChecked = false;			
				
				//设置普通背景
				if (imgNormal != null) {
					setBackgroundDrawable(imgNormal);			
				}
				
				//设置普通背景图片
				if (imgNormalBitmap != null) {
					setBackgroundDrawable(imgNormalBitmap);
				}
				//恢复字体颜色
				if (colorLabel != 0) {
					mLabel.setTextColor(colorLabel);
				}
				if (flagColor) {
					setBackgroundColor(normalColor);
				}
				//自定义图片效果
				if (iconImageBitmap != null) {
					mImage.setBackgroundDrawable(iconImageBitmap);
				}
				
				
			}
		}
		else if (attr.equalsIgnoreCase("color")) {
			colorLabelColor = value;
			// Color.parseColor throws IllegalArgumentException for an unknown string, and that
			// exception reaches the caller.
			colorLabel = Color.parseColor(value);
			mLabel.setTextColor(colorLabel);					
		}
		else if (attr.equalsIgnoreCase("font-pressed-color")) {
			isFontPressed = true;
			pressedLabelColor = value;
			pressedLabel = Color.parseColor(value);
		}
		//设置自定义图片点击
		else if (attr.equalsIgnoreCase("icon-pressed-image")) {
			isSelectedImg = true;
			iconPressedImage = value;
			Bitmap selectedBit = BitmapUtil.loadIdImage(value, getContext());
			clickimgBitmap = new BitmapDrawable(selectedBit);
		}	
		else{
			mControl.setProperty(attr, value);				
		}	
	  }
	}
	
	/**
	 * 设置disable属性
	 * @param value	"false":可用，其他:不可用
	 */
	private void setImageFDisable(String value) {
		if(value.equals("false")){
			readonly = true;
			this.setClickable(true);
			this.setEnabled(true);
		}
		else{
			readonly = false;
			this.setClickable(false);
			this.setEnabled(false);
		}
		
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		if (params.containsKey("istogglebutton")) {
			// Any value other than "true", in any case, makes the button a non-toggle.
			if(params.pop("istogglebutton").equalsIgnoreCase("true")){
				isToggle = true;
			}		
			else{
				isToggle = false;
			}
		}			
		
		if (params.containsKey("icon-width")) {
			iconWidth = params.get("icon-width");
			mImage.getLayoutParams().width = UMAttributeHelper.getLayoutParameter(
					params.pop("icon-width", "10"), 1);
			mImage.setLayoutParams(mImage.getLayoutParams());
		}
		if (params.containsKey("icon-height")) {
			iconHeight = params.get("icon-height");
			mImage.getLayoutParams().height = UMAttributeHelper.getLayoutParameter(
					params.pop("icon-height", "10"), 1);
			mImage.setLayoutParams(mImage.getLayoutParams());
		}		
		
		//设置背景图片
		if (params.containsKey("background-image")) {
			String img = params.pop("background-image");
			backgroundImage = img;
			imgNormalBitmap = new BitmapDrawable(BitmapUtil.loadIdImage(
					img, getContext()));
			setBackgroundDrawable(imgNormalBitmap);
		}
		if (params.containsKey("pressed-image")) {
			String img = params.pop("pressed-image");
			pressedImage = img;
			imgSelectedBitmap = new BitmapDrawable(BitmapUtil.loadIdImage(
					img, getContext()));
		}
		
		//图片点击效果
		if (params.containsKey("icon-pressed-image")) {
			isSelectedImg = true;
			String img = params.pop("icon-pressed-image");
			iconPressedImage = img;
			clickimgBitmap = new BitmapDrawable(BitmapUtil.loadIdImage(img, getContext()));
		}
		
		//点击设置字体颜色
		if (params.containsKey("font-pressed-color")) {
			isFontPressed = true;
			String strColor = params.pop("font-pressed-color");
			pressedLabelColor = strColor;
			pressedLabel = Color.parseColor(strColor);
		}		
		
		// Handled before pressed-color so setColor below receives the parsed normalColor. Example:
		// background "#ffffff" and pressed-color "#cccccc" give white at rest, grey while pressed,
		// and set flagColor.
		if (params.containsKey("background")) {
			String strColor = params.pop("background");
			normalColor = Color.parseColor(strColor);
			setBackgroundColor(normalColor);
		}
		
		if (params.containsKey("pressed-color")) {
			isPressColor = true;
			String selectedColor = params.pop("pressed-color");
			pressedColor = selectedColor;
			this.selectedColor = Color.parseColor(selectedColor);
			setColor(normalColor, this.selectedColor);
		}
		
		//图标点击颜色
		if (params.containsKey("icon-pressed-color")) {
			isSelectedColor = true;
			String clickClr = params.pop("icon-pressed-color");
			clickcolor = Color.parseColor(clickClr);
		}		

		//设置间隔
		if (params.containsKey("icon-text-spacing")) {
			hasSpace = true;
			space = Integer.parseInt(params.pop("icon-text-spacing").toString());
		}	
		
		if (params.containsKey("disabled")) {
			String flag = params.get("disabled");
			setProperty("disabled", flag);
		}
		
		// An unrecognised type leaves the current style unchanged.
		if (params.containsKey("imagebuttontype")) {
			String type = params.pop("imagebuttontype");
			if (type.equalsIgnoreCase("icontext")) {
				style = "icontext";
			}
			else if(type.equalsIgnoreCase("icon")){
				style  = "icon";
			}
			else if (type.equalsIgnoreCase("text")) {
				style = "text";
			}
		}		

		if (style.equalsIgnoreCase("icontext")) {
			// With text-align the children are rebuilt each time: left and top put the label
			// first, right and bottom put the icon first.
			if (params.containsKey("text-align")) {
				this.removeAllViews();
				String location = params.pop("text-align").toString();
				textLocation = location;
				if (location.equalsIgnoreCase("left")) {
					this.setGravity(Gravity.CENTER);
					this.setOrientation(LinearLayout.HORIZONTAL);
					mLabel.setGravity(Gravity.CENTER_VERTICAL);
					mLabel.setIncludeFontPadding(false);
					addView(mLabel);
					if (hasSpace) {						
						view.setLayoutParams(new LayoutParams(space, 2));
						addView(view);
					}
					addView(mImage);
				} else if (location.equalsIgnoreCase("right")) {
					this.removeAllViews();
					this.setGravity(Gravity.CENTER);
					this.setOrientation(LinearLayout.HORIZONTAL);
					addView(mImage);
					if (hasSpace) {						
						view.setLayoutParams(new LayoutParams(space, 2));
						addView(view);
					}
					mLabel.setIncludeFontPadding(false);
					addView(mLabel);
				} else if (location.equalsIgnoreCase("top")) {
					this.removeAllViews();
					this.setGravity(Gravity.CENTER);
					this.setOrientation(LinearLayout.VERTICAL);
					mLabel.setGravity(Gravity.CENTER_HORIZONTAL);
					mLabel.setIncludeFontPadding(false);
					addView(mLabel);
					if (hasSpace) {						
						view.setLayoutParams(new LayoutParams(2, space));
						addView(view);
					}
					addView(mImage);
				} else if (location.equalsIgnoreCase("bottom")) {
					this.removeAllViews();
					this.setOrientation(LinearLayout.VERTICAL);
					mLabel.setGravity(Gravity.CENTER_HORIZONTAL);
					addView(mImage);
					if (hasSpace) {						
						view.setLayoutParams(new LayoutParams(2, space));
						addView(view);
					}
					mLabel.setIncludeFontPadding(false);
					addView(mLabel);
				}				
			}
			else{
				// Without text-align the icon sits above the label, built only once through
				// isHasLoad. Here the spacer is added only if the same set also contains
				// icon-background-image.
				if (!isHasLoad) {
					this.setGravity(Gravity.CENTER);
					this.setOrientation(LinearLayout.VERTICAL);
					mLabel.setGravity(Gravity.CENTER_HORIZONTAL);
					addView(mImage);
					if (hasSpace) {	
						if (params.containsKey("icon-background-image")) {
							view.setLayoutParams(new LayoutParams(2, space));
							addView(view);
						}						
					}
					mLabel.setIncludeFontPadding(false);
					addView(mLabel);
					isHasLoad = true;
				}				
			}			
		}	
		else if (style.equalsIgnoreCase("icon")) {
			this.setGravity(Gravity.CENTER);
			this.removeAllViews();
			addView(mImage);
		}
		else if (style.equalsIgnoreCase("text")) {
			this.setGravity(Gravity.CENTER);
			mLabel.setGravity(Gravity.CENTER_HORIZONTAL);
			this.removeAllViews();
			addView(mLabel);
		}				

		if (params.containsKey("font-size")) {
			fontSize = params.pop("font-size").toString();
			// The number goes to TextView.setTextSize(float), which treats it as scaled pixels; a
			// non-integer string throws NumberFormatException.
			mLabel.setTextSize(Integer.parseInt(fontSize));
		}		
		if (params.containsKey("color")) {
			colorLabelColor = params.get("color").toString();
			colorLabel = Color.parseColor(params.pop("color").toString());
			mLabel.setTextColor(colorLabel);					
		}
		
		if (params.containsKey("tag")) {
			tag = params.pop("tag");
		}
		
		//识别"font-weight"属性，设置图片按钮上文字的粗体显示
		if (params.containsKey("font-weight")) {
			fontWeight = params.pop("font-weight").toString();
			if (fontWeight.equals("bold")) {
				TextPaint paint = mLabel.getPaint();
				paint.setFakeBoldText(true);
				fontWeight = "bold";
			}
			else{
				TextPaint paint = mLabel.getPaint();
				paint.setFakeBoldText(false);
			}
			mLabel.setText(mLabel.getText());
		}

		//设置文字字体
		if (params.containsKey("font-family")) {
			String fontName = params.get("font-family").toString();
			// Typeface.create looks the family up by name.
			mLabel.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
			mLabel.setText(mLabel.getText());
		}
		
		mControl.setProperty(params);		
	}	
	

	@Override
	public void setEvent(String event, OnEventListener listener) {
		mControl.setEvent(event, listener);		
	}

	/**
	 * Fields never set return null, except font-pressed-color, where String.valueOf turns null
	 * into the string "null".
	 */
	@Override
	public String getProperty(String attr) {	
		if (attr.equalsIgnoreCase("checked")) {
			return isChecked ? "true" : "false";
		}
		else if (attr.equalsIgnoreCase("font-size")) {
			return fontSize;
		}
		else if (attr.equalsIgnoreCase("imagebuttontype")) {
			return style;
		}
		else if(attr.equalsIgnoreCase("type")){
			return "imagebutton";
		}
		else if (attr.equalsIgnoreCase("istogglebutton")) {
			return String.valueOf(isToggle);
		}
		else if (attr.equalsIgnoreCase("font-pressed-color")) {
			return String.valueOf(pressedLabelColor);
		}
		else if (attr.equalsIgnoreCase("color")) {
			return colorLabelColor;
		}
		else if (attr.equalsIgnoreCase("font-weight")) {
			return fontWeight;
		}
		else if (attr.equalsIgnoreCase("text-align")) {
			return textLocation;
		}
		else if (attr.equalsIgnoreCase("icon-text-spacing")) {
			return String.valueOf(space);
		}
		else if (attr.equalsIgnoreCase("icon-pressed-image")) {
			return iconPressedImage;
		}
		else if (attr.equalsIgnoreCase("background-image")) {
			return backgroundImage;
		}
		else if (attr.equalsIgnoreCase("pressed-image")) {
			return pressedImage;
		}
		else if (attr.equalsIgnoreCase("pressed-color")) {
			return pressedColor;
		}
		else if (attr.equalsIgnoreCase("icon-width")) {
			return iconWidth;
		}
		else if (attr.equalsIgnoreCase("icon-height")) {
			return iconHeight;
		}
		return mControl.getProperty(attr);
		
	}


	/**
	 * Keys that setProperty(UMAttributeSet) popped were never handed to mControl, so they are not
	 * part of what it reports.
	 */
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}
}
