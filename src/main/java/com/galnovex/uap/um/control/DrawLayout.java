/*
 * Provides a finger-drawing surface: a row of colour swatches above a container holding an
 * ImageView that shows an editable copy of a bitmap. One-finger moves draw line segments on that
 * copy through mCurrentCanvas. Two fingers pan the image inside its container by changing its
 * margins, and a three-finger upward swipe restores the copy from the source bitmap. The copy
 * comes from setBitmap, or is created lazily by getCanvas as a white window-sized canvas, and the
 * save methods compress it. Properties other than "src", events and lifecycle calls go to a
 * ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class DrawLayout extends LinearLayout implements UMThirdControl,
		View.OnTouchListener {
	private ImageView drawPanel = null;
	private int winwidth = 2000;
	private int winheight = 2000;
	private Activity mCtx = null;

	private LinearLayout colorPanel = null;

	private LinearLayout space = null;

	private int space_width = 1000;
	private int space_height = 1000;
	/**
	 * The editable copy that strokes go into and that getBitmap and the save methods use; src
	 * stays unchanged so resetBitmap can rebuild from it.
	 */
	Bitmap alterBitmap = null;
	Bitmap src = null;
	/**
	 * Size of the current drawing in pixels, used as the panning bounds in onTwoTouch.
	 */
	int width = 0;
	int height = 0;
	private boolean isScreenSize = false;

	private Canvas mCurrentCanvas;

	protected ThirdControl mControl = new ThirdControl(this);

	private Paint paint = null;

	private float downx = 0;
	private float downy = 0;
	private float upx = 0;
	private float upy = 0;
	/**
	 * Counts the single-finger move events still to skip before lines are drawn. It starts at 6
	 * and is reset to STARTS on finger lift and during two- or three-finger gestures, so moves
	 * right after a multi-finger gesture leave no stray marks.
	 */
	int startSwitch = 6;
	// 开始阈值
	private static final int STARTS = 5;

	/** For creation by tag (CRTOrder looks for a Context constructor). */
	public DrawLayout(Context context) {
		// The context must be an Activity, or this cast throws; the window size is then read from
		// its window manager.
		this((Activity) context);
	}

	public DrawLayout(final Activity context) {
		super(context);

		mCtx = context;
		// The window size becomes the size of the blank canvas that stuffWhite creates.
		winwidth = mCtx.getWindowManager().getDefaultDisplay().getWidth();
		winheight = mCtx.getWindowManager().getDefaultDisplay().getHeight();

		this.setOrientation(VERTICAL);

		colorPanel = new LinearLayout(context);
		colorPanel.setOrientation(LinearLayout.HORIZONTAL);
		colorPanel.setBackgroundColor(Color.DKGRAY);
		createColorPanel(context, Color.RED);
		createColorPanel(context, Color.BLUE);
		createColorPanel(context, Color.GREEN);
		createColorPanel(context, Color.BLACK);
		createColorPanel(context, Color.WHITE);
		createColorPanel(context, Color.GRAY);
		createColorPanel(context, Color.YELLOW);
		createColorPanel(context, Color.CYAN);
		createColorPanel(context, Color.MAGENTA);
		createColorPanel(context, Color.LTGRAY);
		createColorPanel(context, Color.DKGRAY);
		this.addView(colorPanel, LayoutParams.FILL_PARENT,
				UMAttributeHelper.getPx2dpInt(30));
		space = new LinearLayout(context);
		this.addView(space, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		drawPanel = new ImageView(context);
		// Called with null here only to clear src; a non-null bitmap would draw with paint, which
		// is created further down.
		setBitmap(null);
		drawPanel.setScaleType(ImageView.ScaleType.FIT_XY);
		space.addView(drawPanel);
		this.setBackgroundColor(Color.WHITE);
		drawPanel.setOnTouchListener(this);

		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStrokeWidth(UMAttributeHelper.getPx2dp(3));
	}

	public void resetBitmap() {
		setBitmap(src);
	}

	/**
	 * Null only clears src and leaves the current drawing in place. A bitmap replaces the drawing
	 * with an ARGB_8888 copy of the bitmap's size, so later strokes never touch the source.
	 */
	public void setBitmap(Bitmap value) {
		src = value;
		if (value != null) {
			width = value.getWidth();
			height = value.getHeight();
			drawPanel.setLayoutParams(new LinearLayout.LayoutParams(width,
					height));
			drawPanel.requestLayout();
			alterBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(alterBitmap);
			c.drawBitmap(value, 0, 0, paint);
			setCanvas(c);
			drawPanel.setImageBitmap(alterBitmap);

		}
	}

	/**
	 * A blank white canvas the size of the window. width and height are set to the window size,
	 * so panning bounds match the canvas.
	 */
	public void stuffWhite() {
		width = winwidth;
		height = winheight;

		drawPanel.setLayoutParams(new LinearLayout.LayoutParams(winwidth,
				winheight));
		alterBitmap = Bitmap.createBitmap(winwidth, winheight,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(alterBitmap);
		c.drawColor(Color.WHITE);
		setCanvas(c);
		drawPanel.setImageBitmap(alterBitmap);
	}

	private void setCanvas(Canvas c) {
		mCurrentCanvas = c;
	}

	/**
	 * Each swatch is a clickable square added to colorPanel in call order. A click changes the
	 * paint colour for later strokes only, not for lines already drawn.
	 */
	private void createColorPanel(Context context, final int color) {
		int x = UMAttributeHelper.getPx2dpInt(30);
		LinearLayout newColorPanel = new LinearLayout(context);
		newColorPanel.setLayoutParams(new LinearLayout.LayoutParams(x, x));
		newColorPanel.setBackgroundColor(color);
		newColorPanel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				paint.setColor(color);
			}
		});
		colorPanel.addView(newColorPanel);
	}

	public void setProperty(String name, String value) {
		// "src" is handled here and not forwarded to mControl; if loading returns null, the
		// current drawing is kept.
		if (name.equalsIgnoreCase("src")) {
			Bitmap bt = BitmapUtil.getBitmap(value, getContext());
			if (bt != null) {
				setBitmap(bt);
			}
		} else
			mControl.setProperty(name, value);
	}

	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	public void init() {
		mControl.init();
	}

	public void setup() {
		mControl.setup();
	}

	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	/**
	 * When no bitmap has been set, this creates a white window-sized drawing, so drawing and
	 * saving work without a "src".
	 */
	protected Canvas getCanvas() {
		if (mCurrentCanvas == null) {
			stuffWhite();
		}
		return mCurrentCanvas;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (space != null) {
			// Records the container's laid-out size for the pan clamps; until the first draw, the
			// defaults of 1000 apply.
			space_width = space.getWidth();
			space_height = space.getHeight();
		}

	}

	public boolean onTouch(View v, MotionEvent event) {
		int count = event.getPointerCount();
		boolean is = false;
		// Routes each event by its pointer count; four or more pointers fall back to single-touch
		// drawing.
		switch (count) {
		case 1:
			is=onOneTouch(v, event);
			break;
		case 2:
			startSwitch=STARTS;
			is=onTwoTouch(v, event);
			break;
		case 3:
			startSwitch=STARTS;
			is=on3Touch(v, event);
			break;
		default:
			is=onOneTouch(v, event);
			break;
		}
		return is;
	}
	
	private boolean on3Touch(View v, MotionEvent event){
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		float x = event.getX();
		float y = event.getY();
		float xx,yy;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			downx = x;
			downy = y;
			break;
		case MotionEvent.ACTION_MOVE:
			xx = x - downx;
			yy = y - downy;
			// A three-finger swipe upward of more than 100 px, with under 30 px of sideways drift,
			// reloads src. For example, going down at y 500 and moving to y 390 gives -110, which
			// triggers it. Resetting downx and downy means another full 100 px is needed before it
			// fires again. If src is null, the drawing is left unchanged.
			if(xx>-30&&xx<30&&yy<-100){
				Toast.makeText(mCtx, "重置画板", Toast.LENGTH_SHORT).show();
				resetBitmap();
				downx = x;
				downy = y;
				return false;
			}
			break;
		}
		return true;
	}

	private boolean onTwoTouch(View v, MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		float x = event.getX();
		float y = event.getY();

		// The pan follows the first pointer, from where it is when the second finger goes down.
		// x and y are relative to the panel, which moves with that finger, so the start point
		// stays where it is while the panel pans.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			downx = x;
			downy = y;
			break;
		case MotionEvent.ACTION_MOVE:

			LinearLayout.LayoutParams lp = (LayoutParams) drawPanel
					.getLayoutParams();
			Log.w("sss", "" + (x - downx));
			// The new margins are the old ones plus the finger's offset from its start point. They
			// are then clamped between the space size minus the drawing size and 0: a 720 px space
			// with a 1000 px drawing allows left from -280 to 0. When the drawing is narrower than
			// the space, the second check wins and sets left to the positive difference.
			int left = (int) (lp.leftMargin + (x - downx));
			int top = (int) (lp.topMargin + (y - downy));
			if (left > 0) {
				left = 0;
			}
			if (left < space_width - width) {
				left = space_width - width;
			}

			if (top > 0) {
				top = 0;
			}
			if (top < space_height - height) {
				top = space_height - height;
			}

			lp.leftMargin = left;
			lp.topMargin = top;
			drawPanel.requestLayout();

			break;
		}
		return true;

	}

	private boolean onOneTouch(View v, MotionEvent event) {

		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downx = x;
			downy = y;
			break;
		case MotionEvent.ACTION_MOVE:
			upx = x;
			upy = y;
			// Each move draws a segment from the previous point to the current one. While
			// startSwitch is positive the move draws nothing, but the previous point still
			// advances, so the first line starts where the finger is when skipping ends. With
			// startSwitch at 5, moves one to five are skipped and the sixth draws.
			if(startSwitch>0){
				startSwitch--;
			}else{
				getCanvas().drawLine(downx, downy, upx, upy, paint);
				drawPanel.invalidate();
			}
			downx = upx;
			downy = upy;
			break;
		case MotionEvent.ACTION_UP:
			startSwitch=STARTS;

			break;
		}

		return true;

	}

	public Bitmap getBitmap() {
		return alterBitmap;
	}

	/** 保存方法 **/
	public String saveToFile(UMActivity ctx) throws IOException {
		// Writes a JPEG at quality 75 to a new temp file in the app's private files directory and
		// returns its absolute path. getCanvas makes sure alterBitmap exists, and the stream is
		// closed even if compression throws.
		String name = "temp" + UMActivity.genericId() + ".jpg";
		File rs = ctx.getFileStreamPath(name);
		getCanvas();
		OutputStream out = ctx.openFileOutput(name, Context.MODE_PRIVATE);
		try {
			alterBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
		} finally {
			out.close();
		}
		return rs.getAbsolutePath();
	}

	public String saveToFile(OutputStream out) {
		// getCanvas makes sure alterBitmap exists before compressing. The stream stays open for
		// the caller, and "success" is returned whatever compress reports.
		getCanvas();
		alterBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return "success";
	}

	public String getAllProperty() {
		return this.mControl.toString();
	}

}
