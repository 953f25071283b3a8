/*
 * Wraps the platform SeekBar as a scripted control: string attributes arrive through setProperty,
 * and events leave through ThirdControl as onseekbarchange for each accepted change and as
 * onchange after release. A max below 20 is multiplied by SCALING and sets islittle, so a value or
 * min given after it is multiplied too, and reads divide back; max must therefore be set before
 * value and min. A touch-down opens a popup label, which onDraw keeps over the thumb until
 * release. The bar drawable is rebuilt once both progress-image and rate-image have been loaded.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

public class UMSeekBar extends SeekBar implements UMControl {

	/**
	 * Event names passed to mControl.onEvent: SEEKBAR_CHANGE after each progress change at or
	 * above min, and SEEKBAR_END after the release snap.
	 */
	public final static String SEEKBAR_CHANGE = "onseekbarchange";
	public final static String SEEKBAR_END = "onchange";
	public final static String SEEKBAR_START = "onstarttrackingtouch";

	/**
	 * Static, so every instance shares them. thumb is the square size that thumb-image is scaled
	 * to, and any instance's height attribute overwrites it; that only affects thumb images loaded
	 * afterwards. barw by barh is the size both bar images are scaled to.
	 */
	private static int thumb = 36;
	private static int barw = 225;
	private static int barh = 5;

	private PopupWindow mPopupWindow;
	private Context mContext;
	private UMLabel mTvProgress;
	private LinearLayout mView;
	private int[] mPosition;
	private int mValue = 0;
	private int max = 100;
	/**
	 * Snap interval used on release, counted in progress units, which are scaled units when
	 * islittle is set. Zero or less turns snapping off and shows the raw progress in the label.
	 */
	private float step = 1;
	private final int mThumbWidth = 25;

	private boolean dis = false;
	private String hasDisColor = null;
	private String hasDisImg = null;
	private String hasImg = null;
	private String hasColor = null;

	/**
	 * Minimum in progress units, scaled like value; progress below it is pushed back up, and zero
	 * turns the check off.
	 */
	private int minValue=0;
	private final int SCALING=1000;
	/**
	 * 事件参数
	 */
	private UMEventArgs args = null;

	ThirdControl mControl = new ThirdControl(this);

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	public UMSeekBar(Context context) {
		super(context);
		initSeek(context);
	}

	public UMSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSeek(context);
	}

	public UMSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSeek(context);
	}

	/**
	 * Builds the popup: a gray, centred LinearLayout holding a white label five text sizes wide.
	 * mView has not been laid out yet, so the popup starts at its current zero size, and onDraw
	 * later gives it the measured size.
	 */
	private void initSeek(Context context) {

		mContext = context;
		mView = new LinearLayout(mContext);
		mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mView.setBackgroundColor(Color.GRAY);
		mTvProgress = new UMLabel(mContext);
		mView.setGravity(Gravity.CENTER);
		mTvProgress.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int) (mTvProgress.getTextSize() * 5),
				android.widget.LinearLayout.LayoutParams.FILL_PARENT));
		mTvProgress.setGravity(Gravity.CENTER);
		mTvProgress.setTextColor(Color.WHITE);
		mView.addView(mTvProgress);
		mPopupWindow = new PopupWindow(mView, mView.getWidth(), mView.getHeight(), true);
		mPosition = new int[2];
		// The context must be a UMActivity, since this cast throws otherwise; the same args object
		// is reused for every event.
		args = new UMEventArgs((UMActivity) getContext());

		setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int num = 0;
				// Rounds nowPro down to a multiple of step: step 5 and progress 23 give 20. With
				// less than one step left below max it goes to max instead, so 97 of 100 with step
				// 5 becomes 100.
				num = step > 0 ? (int) (((int) (nowPro / step)) * step) : nowPro;
				int numPro = getMax() - getProgress();
				if (numPro < step) {
					setProgress(getMax());
				} else {
					setProgress(num);
				}

				// Fired after setProgress, which calls onProgressChanged again if the value moved,
				// so onseekbarchange comes before onchange.
				mControl.onEvent(SEEKBAR_END, UMSeekBar.this, args);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			int nowPro;

			/**
			 * 是父类 seekbar的onProgressChanged更新滑块进度条百分比后触发的。
			 */
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mValue = progress;
				nowPro = progress;
				// Below a positive min, progress is set back to min and this call returns.
				// setProgress re-enters this method with min, which then fires the event, so with
				// min 10 a drag to 4 reports 10.
				int t = minValue;
				if (t > 0 && progress < t) {
					UMSeekBar.this.setProgress(t);
					return;
				}
				mControl.onEvent(SEEKBAR_CHANGE, UMSeekBar.this, args);
				// With a step of zero or less the raw progress is shown. Otherwise progress, which
				// the release snaps to a multiple of step, is shown over max, both divided by
				// SCALING when max was scaled. Example: max set to 5, progress 2500 shows "2/5".
				if (step <= 0) {
					mTvProgress.setText(mValue + "");
				} else {
					int ttmax=getMax();

					if(islittle){
						mValue/=SCALING;
						ttmax/=SCALING;
					}
					mTvProgress.setText(mValue + "/" +ttmax);
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While dis is set, super is not called, so the bar neither moves nor fires events.
		boolean bool = false;
		if (!dis) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getLocationOnScreen(mPosition);// 获取自身在屏幕位置。
				// Shows the label as a drop-down, offset by the touch x and by the bar's screen y;
				// onDraw then moves it.
				mPopupWindow.showAsDropDown(this, (int) event.getX(), mPosition[1]);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mPopupWindow.dismiss();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			}
			bool = super.onTouchEvent(event);
		} else {
			bool = false;
		}
		return bool;
	}

	/**
	 * 绘制时让进度气泡跟随滑块位置移动。
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Thumb x within the bar: progress 50 of 100 on a 225-pixel bar gives 50 * 200 / 100 =
		// 100. A max of zero gives 0 instead of dividing by zero.
		int thumb_x = getMax() > 0 ? (getProgress() * (getWidth() - mThumbWidth)) / getMax() : 0;
		super.onDraw(canvas);

		if (mPopupWindow != null) {
			try {
				getLocationOnScreen(mPosition);
				int y = mPosition[1] - getHeight();
				Handler handler = new Handler() {
				};
				// Centres the popup on the thumb, shifted 12 pixels right and placed one bar
				// height above the bar's top; update has no visible effect while the popup is not
				// showing.
				mPopupWindow.update(mPosition[0] + thumb_x - getViewWidth(mView) / 2 + 12, y,
						getViewWidth(mView), getViewHeight(mView));
				// 滑块位置及将要放的气泡位置
				mPosition[0] = mPosition[0] + thumb_x - getViewWidth(mView) / 2 + 12;
				mPosition[1] = mPosition[1] - getHeight();
			} catch (Exception e) {
				
			}
		}
	}

	private int getViewWidth(View v) {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		return v.getMeasuredWidth();
	}

	private int getViewHeight(View v) {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(w, h);
		return v.getMeasuredHeight();
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("value")) {
			// With a scaled max, value is scaled too: max 5 and value 3 set progress 3000.
			mValue = Integer.parseInt(value) * (islittle ? SCALING : 1);
			setProgress(mValue);
		} else if (name.equalsIgnoreCase("max")) {
			max = Integer.parseInt(value);
			// A max below 20 becomes max * SCALING, so 5 becomes 5000, and islittle stays true
			// from then on, even if a larger max follows.
			if(max<20){
				max*=SCALING;
				islittle=true;
			}
			setMax(max);
		} else if (name.equalsIgnoreCase("min")) {
			minValue = Integer.parseInt(value) * (islittle ? SCALING : 1);
		} else if (name.equalsIgnoreCase("step")) {
			// A step of zero or less returns here, so it is not passed to mControl; a step above
			// max, already scaled, is cut to max.
			step = Float.parseFloat(value);
			if (step <= 0) {
				return;
			} else if (step > max) {
				step = max;
			}
		} else if (name.equalsIgnoreCase("progress-image")) {
			int progressImageId = UMAttributeHelper.loadImage(getContext(), value);
			// progress-image becomes the lower, unclipped layer and rate-image the clipped upper
			// layer. The drawable is built once both are loaded, and again on each later change to
			// either.
			b1 = BitmapFactory.decodeResource(getResources(), progressImageId);
			scaleB1 = scaleBitmap(b1, barw, barh);
			if(scaleB2!=null){
				Bitmap[] images = { scaleB1, scaleB2 };
				setProgressDrawable(buildSeekBarDrawables(images));
			}
			} else if (name.equalsIgnoreCase("rate-image")) {
				int rateImageId = UMAttributeHelper.loadImage(getContext(), value);
				b2 = BitmapFactory.decodeResource(getResources(), rateImageId);
				scaleB2 = scaleBitmap(b2, barw, barh);
				if(scaleB1!=null){
					Bitmap[] images = { scaleB1, scaleB2 };
					setProgressDrawable(buildSeekBarDrawables(images));
				}
		} else if (name.equalsIgnoreCase("thumb-image")) {
			int thumbImageId = UMAttributeHelper.loadImage(getContext(), value);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), thumbImageId);
			Bitmap resizeBitmap = scaleBitmap(bitmap, thumb, thumb);
			Drawable d = new BitmapDrawable(resizeBitmap);
			setThumb(d);
		}
		mControl.setProperty(name, value);
	}

	Bitmap b1 = null;
	Bitmap b2 = null;
	private Bitmap scaleB1 = null;
	private Bitmap scaleB2 = null;

	/**
	 * Scales to exactly w by h, ignoring aspect ratio, with filtering on: a 450 by 10 image scaled
	 * to 225 by 5 uses factors 0.5 and 0.5.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		Bitmap resizeBitmap = null;
		// 获得图片的宽高
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 设置想要的大小
		int newWidth = w;
		int newHeight = h;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix m = new Matrix();
		m.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
		return resizeBitmap;
	}

	/**
	 * 用背景图和进度图构建带圆角的进度条图层：背景在下不裁剪，进度在上按进度裁剪。
	 */
	private Drawable buildSeekBarDrawables(Bitmap[] images) {
		// 预定义说明图片顺序是按照背景，前景的顺序来定义的。即下面注释的android.R.id.background在数组最前面。
		// 数组长度固定为2。
		int[] requiredIds = { android.R.id.background, android.R.id.progress };
		// 圆角数组
		float[] roundedCorners = new float[] { 5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f, };
		Drawable[] pieces = new Drawable[2];
		for (int i = 0; i < 2; i++) {
			// Construct a RoundRectShape using roundedCorners
			RoundRectShape rrs = new RoundRectShape(roundedCorners, null, null);

			// Initialize a new ShapeDrawable with rrs
			ShapeDrawable sd = new ShapeDrawable(rrs);

			// Assign the shape drawable background image
			BitmapShader bitmapShader = new BitmapShader(images[i], Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			sd.getPaint().setShader(bitmapShader);
			// Initialize a new ClipDrawable to make rectangle gradually
			ClipDrawable cd = new ClipDrawable(sd, Gravity.LEFT, ClipDrawable.HORIZONTAL);

			// Set the newly shape drawable to array object
			if (i == 0) {
				pieces[i] = sd;// 迭放在底下的。不用切
			} else {
				pieces[i] = cd;// 放在最上的。用来切
			}
		}

		// Initialize a new layer drawle with array of pieces
		LayerDrawable ld = new LayerDrawable(pieces);

		// Set id for each piece of layer drawable
		for (int i = 0; i < 2; i++) {
			ld.setId(i, requiredIds[i]);
		}

		// Return the modified layer gradient drawable
		return ld;

	}// end method

	private boolean islittle=false;
	@Override
	public void setProperty(UMAttributeSet params) {
		
		// The four background attributes are stored first, so a disabled attribute in the same
		// call can apply them.
		if (params.containsKey("background-image-dis")) {
			hasDisImg = params.get("background-image-dis");
		}
		if (params.containsKey("background-color-dis")) {
			hasDisColor = params.get("background-color-dis");
		}
		if (params.containsKey("background")) {
			hasColor = params.get("background");
		}
		if (params.containsKey("background-image")) {
			hasImg = params.get("background-image");
		}
		if (params.containsKey("disabled")) {
			// Only the value disabled, in any case, disables; any other value enables. When both
			// an image and a color are stored, the one set last replaces the other: disabled ends
			// with its color, enabled with its image.
			if (params.get("disabled").equalsIgnoreCase("disabled")) {
				dis = true;
				if (hasDisImg != null) {
					setBackgroundResource(UMAttributeHelper.loadImage(getContext(), hasDisImg));
				}
				if (hasDisColor != null) {
					setBackgroundColor(Color.parseColor(hasDisColor));
				}
			} else {
				dis = false;
				if (hasColor != null) {
					setBackgroundColor(Color.parseColor(hasColor));
				}
				if (hasImg != null) {
					setBackgroundResource(UMAttributeHelper.loadImage(getContext(), hasImg));
				}
			}
		}
		if (params.containsKey("height")) {
			thumb = Integer.parseInt(params.get("height"));
		}
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		if (name.equalsIgnoreCase("value")) {
			if(islittle){
				// value and min are divided back by SCALING with truncation, while max is returned
				// as stored, for example 5000 for a max of 5.
				return String.valueOf(getProgress()/SCALING);
			}else{
				return String.valueOf(getProgress());
			}
		} else if (name.equalsIgnoreCase("max")) {
			return String.valueOf(getMax());
		} else if (name.equalsIgnoreCase("step")) {
			return String.valueOf(step);
		} else if (name.equalsIgnoreCase("min")) {
			return (islittle ? minValue / SCALING : minValue) + "";
		} else if (name.equalsIgnoreCase("disabled")) {
			return dis ? "true" : "false";
		} else {
			return mControl.getProperty(name);
		}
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
