/*
 * Shows a horizontal progress bar with its percentage drawn in white over the filled part.
 * setProperty(UMAttributeSet) reads the height, max, progress, colour, image and visibility keys,
 * keeps colours and images in fields, and passes the set to the shared ThirdControl. It then
 * rebuilds the bar's drawables from those fields. setProgress keeps the label text and the
 * progress field in step with the bar, and onDraw uses both to place the label. The
 * single-property setter only stores images and the progress colour, so they show after the next
 * attribute-set call.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.PropertyUtil;

public class UMProgressBar extends ProgressBar implements UMControl {

	int halign;
	int valign;

	private boolean isDisabled;
	private boolean isDisplay;
	private boolean isVisible;
	private int height;

	private Drawable mIndeterminateDrawable = null;
	private Drawable mProgressDrawable = null;
	/**
	 * -0x1 is -1, the int form of opaque white, and marks a colour as not given; setProgressColor
	 * tests the progress colour against it.
	 */
	private int mProgressColor = -0x1;
	private int mProgressBgColor = -0x1;
	/**
	 * Holds a drawable resource id, used as background only when it is greater than 0.
	 */
	private int mBg = -0x1;

	/**
	 * These copies of the bar's progress and max serve onDraw and getProperty.
	 */
	int progress = 0;
	int max = 100;

	private Paint mPaint;
	private String text;

	protected ThirdControl mControl = new ThirdControl(this);

	public UMProgressBar(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
		PropertyUtil.setFieldValue(this, "mOnlyIndeterminate", false);
		/* 最小时要设置对这个mOnlyIndeterminate的值，否则不能设置android:minHeight */
		setIndeterminate(false);
		// mPaint must exist before the first onDraw, which measures and draws the label with it.
		initText();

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
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect rect = new Rect();
		// The bounds give the label's width and its vertical extent around the baseline, and both
		// are used below.
		mPaint.getTextBounds(text, 0, text.length(), rect);
		int x = 0;

		// Up to 10 the label starts at the end of the fill; above 10 it ends there. Example: width
		// 200, max 100, progress 50 and a label 30 px wide give x = 100 - 30 = 70.
		if (progress <= 10) {
			// This uses the progress and max fields, not getProgress()/getMax(). max changes only
			// through setProperty(UMAttributeSet). Integer division: a max of 0 throws
			// ArithmeticException.
			x = (getWidth() * progress / max);
		} else {
			x = (getWidth() * progress / max - rect.width());
		}

		// centerY is negative for text above the baseline, so subtracting it centres the glyphs.
		// Example: height 40 and bounds top -14, bottom 0 give y = 20 + 7 = 27.
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(text, x, y, mPaint);

	}

	@Override
	public synchronized void setProgress(int progress) {
		// The label comes from the raw argument before the bar clamps it, so 150 with max 100
		// shows 150%.
		setText(progress);
		super.setProgress(progress);
		// onDraw places the label by this field, so it follows the bar's clamped progress.
		this.progress = getProgress();

	}

	private void initText() {
		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);

	}

	private void setText(int progress) {
		int max = getMax();

		// Float division, truncated by the cast: progress 2 of max 3 gives 0.666 and the label
		// 66%. With max 0 this does not throw.
		float i = progress * 1f / max;
		int d = (int) (i * 100);
		text = String.valueOf(d) + "%";
	}

	@Override
	public void setProperty(String name, String value) {
		// The image name becomes a resource id through UMAttributeHelper.loadImage. The drawable
		// is only stored here and is applied by setProgressImg in the next
		// setProperty(UMAttributeSet).
		if (name.equals("progressimg")) {
			mProgressDrawable = getResources().getDrawable(
					UMAttributeHelper.loadImage(this.getContext(),
							value));
		} else if (name.equals("indeterminateimg")) {
			mIndeterminateDrawable = getResources().getDrawable(
					UMAttributeHelper.loadImage(this.getContext(),
							value));
		} else if (name.equalsIgnoreCase("progresscolor")) {
			// This key is matched ignoring case, unlike the two image keys. Color.parseColor
			// throws IllegalArgumentException for text it cannot read.
			mProgressColor = Color.parseColor(value);
		} else {
			mControl.setProperty(name, value);
		}
	}

	@Override
	public void setProperty(UMAttributeSet params) {

		// u-progress如果修改高度height属性，根据height修改字体大小的显示

		if (params.containsKey("height")) {
			// get, not pop, so the set still holds height when it is passed to
			// mControl.setProperty.
			String tmp = params.get("height");
			// "fill" or "wrap" leaves the text size as it is. Any other non-numeric text throws
			// NumberFormatException.
			if (!"fill".equals(tmp) && !"wrap".equals(tmp)) {
				float b = Float.parseFloat(tmp);
				height = (int) b;
				// The text size is 80% of the height, converted by UMAttributeHelper.getSize. A
				// height of 40 passes the string 32.0.
				mPaint.setTextSize(1.0f
						* UMAttributeHelper.getSize(height
								* 0.8 + ""));
			}
		}

		if (params.containsKey("max")) {
			// Both the field and the bar's max change. setProgress then rebuilds the label and the
			// clamped progress field for the new range.
			String tmp = params.pop("max");
			max = Integer.valueOf(tmp);
			setMax(Integer.valueOf(tmp));
			setProgress(progress);
		}

		if (params.containsKey("progress")) {
			String tmp = params.pop("progress");
			setProgress(Integer.valueOf(tmp));
		}

		if (params.containsKey("secondaryprogress")) {
			String tmp = params.pop("secondaryprogress");
			setSecondaryProgress(Integer.valueOf(tmp));
		} else {
			// Without the key, the secondary progress follows the primary one.
			setSecondaryProgress(getProgress());
		}

		if (params.containsKey("background-image")) {
			String tmp = params.pop("background-image");
			// Only the id is kept. setProgressImg applies it only when a progress image is also
			// set.
			mBg = UMAttributeHelper.loadImage(
					this.getContext(), tmp);

		}

		if (params.containsKey("background")) {
			String tmp = params.pop("background");
			// This colour is used only as the background behind a custom progress colour.
			mProgressBgColor = Color.parseColor(tmp);

		}
		if (params.containsKey("disabled")) {
			// get leaves the key in the set for mControl. Any value other than disabled enables
			// the bar again.
			if (params.get("disabled").equalsIgnoreCase("disabled")) {
				setClickable(false);
				setEnabled(false);
				isDisabled = true;
			} else {
				setClickable(true);
				setEnabled(true);
				isDisabled = false;
			}
		}
		if (params.containsKey("display")) {
			String value = params.get("display");
			// block restores the bar only from GONE, so a bar made INVISIBLE through visible stays
			// hidden.
			if (value.equalsIgnoreCase("none")) {
				setVisibility(View.GONE);
				isDisplay = true;
			} else if (value.equalsIgnoreCase("block")
					&& getVisibility() == View.GONE) {
				setVisibility(View.VISIBLE);
				isDisplay = false;
			}
		}
		if (params.containsKey("visible")) {
			if (params.get("visible").equalsIgnoreCase("false")) {
				setVisibility(View.INVISIBLE);
				// isVisible is true when the bar was hidden, as isDisplay is, and
				// getProperty("visible") reports the opposite.
				isVisible = true;
			} else if (params.get("visible").equalsIgnoreCase("gone")) {
				// gone hides the bar as display none does, but the flag is recorded in isVisible.
				setVisibility(View.GONE);
				isVisible = true;
			} else {
				setVisibility(View.VISIBLE);
				isVisible = false;
			}
		}
		// Colour goes first so that an image drawable, when set, replaces the colour fill.
		mControl.setProperty(params);
		// 设置进度条的属性
		setProgressColor(mProgressColor, mProgressBgColor);
		// 设置进度条-DRAWNABLE
		setProgressImg(mProgressDrawable, mIndeterminateDrawable,
				mBg);

		// 这个mOnlyIndeterminate必要要为false，否则进度条使用setMinimumHeight()将不起作用
		// 设置进度条的高度
		setMinimumHeight(20);

	}

	/**
	 * 
	 * @param aProgressColor
	 *            ：进度值-填充色
	 * @param aProgressBgColor
	 *            ：进度条的背景颜色
	 */
	public void setProgressColor(int aProgressColor, int aProgressBgColor) {
		// Custom drawables are built only for a progress colour other than -1. Otherwise the
		// platform's horizontal drawable replaces the current one and the background colour is
		// ignored, so a white progress colour counts as not given.
		if (aProgressColor != -0x1) {
			mProgressColor = aProgressColor;
			mProgressBgColor = aProgressBgColor;
			// RoundRectShape takes four corner pairs, and all eight radii are 0, so both shapes
			// have square corners.
			float[] roundedCorners = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
			ShapeDrawable sDrawable = new ShapeDrawable(new RoundRectShape(
					roundedCorners, null, roundedCorners));
			sDrawable.getPaint().setColor(aProgressColor);

			// CLIP_HORIZONTAL范围的确定依赖于上一层的setImageLevel(int)
			ClipDrawable pgDrawable = new ClipDrawable(sDrawable,
					Gravity.LEFT, ClipDrawable.HORIZONTAL);
			// ProgressBar sets the clip level in proportion to progress, so this shape shows that
			// share of the bar from the left.
			setProgressDrawable(pgDrawable);

			ShapeDrawable sdBackground = new ShapeDrawable(new RoundRectShape(
					roundedCorners, null, roundedCorners));
			sdBackground.getPaint().setColor(aProgressBgColor);
			// The colour fills the whole view behind the clipped fill. A background left at -1
			// paints white.
			setBackgroundDrawable(sdBackground);
		} else {
			setProgressDrawable(getResources().getDrawable(
					android.R.drawable.progress_horizontal));
		}
	}

	/**
	 * 
	 * @param progress
	 *            :已经完成部分的drawnable
	 * @param indereminate
	 *            :不明进度的drawnable
	 * @param aBg
	 *            ：进度值-引用外部图片
	 */
	public void setProgressImg(Drawable progress, Drawable indereminate, int aBg) {
		// A progress image replaces the drawable from setProgressColor, because setProperty calls
		// this second. The background resource is applied only together with a progress image.
		if (progress != null) {
			mProgressDrawable = progress;
            // CLIP_HORIZONTAL范围的确定依赖于上一层的setImageLevel(int)
            setProgressDrawable(new ClipDrawable(mProgressDrawable,
                    Gravity.LEFT, ClipDrawable.HORIZONTAL));
			if (aBg > 0) {
				mBg = aBg;
				setBackgroundResource(aBg);
			}
		}
		if (indereminate != null) {
			mIndeterminateDrawable = indereminate;
			// The indeterminate drawable is set on its own, whether or not a progress image is
			// given.
			setIndeterminateDrawable(indereminate);
		}
	}

	/**
	 * 设置进度
	 * 
	 * @param pos
	 */
	public void setProgressPos(int pos) {

		// A value at or past max resets to 0. Example: max 100, pos 100 shows 0%. Negative values
		// pass through.
		if (pos < this.getMax()) {
			setProgress(pos);
		} else {
			setProgress(0);
		}

	}

	@Override
	public String getProperty(String name) {
		// The flags are true when the bar was disabled or hidden, and each branch turns them back
		// into attribute values.
		if (name.equalsIgnoreCase("disabled")) {
			return isDisabled ? "true" : "false";
		} else if (name.equalsIgnoreCase("display")) {
			return isDisplay ? "none" : "block";
		} else if (name.equalsIgnoreCase("visible")) {
			return isVisible ? "false" : "true";
		} else if (name.equalsIgnoreCase("max")) {
			// max is read from the bar. It matches the max field whenever that field was set
			// through the max key.
			return getMax() + "";
		}  else if (name.equalsIgnoreCase("progress")) {
            // This returns the field, which follows setProgress and setProgressPos calls.
            return progress + "";
        } else {
			return mControl.getProperty(name);
		}
	}

	@Override
	public String getAllProperty() {
		// Gives null, while the radio controls pass this call to mControl.
		return null;

	}

}
