/*
 * A full-screen scanner page: a SurfaceView carries the camera preview, and string intent extras
 * control an optional framing box, caption and close button laid over it. The camera is opened in
 * onResume and released in onPause. The preview starts right after opening, and again from
 * surfaceCreated if the camera is open then. Each preview frame is decoded with zxing. The first
 * frame that decodes sets mDone, returns its text as the "code" extra with RESULT_OK and finishes
 * the page; the close button returns RESULT_CANCELED instead.
 */
package com.galnovex.uap.um.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫描二维码、条形码：相机预览上画出取景框和提示文字，逐帧解码，解出后把结果放在"code"里返回。
 * 启动参数(都是字符串)：framewidth、frameheight、frameleft、frametop(dp)，frametext，framevisible，frameclose，hastoast
 */
public class UMTwoDCodeActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

	private Camera mCamera;
	private SurfaceHolder mHolder;
	private MultiFormatReader mReader = new MultiFormatReader();
	/**
	 * Set only from the "hastoast" extra; any text other than "true" (in any letter case) leaves
	 * it off.
	 */
	private boolean hasToast;
	/**
	 * Once true, later preview frames are ignored, so the result is returned only once.
	 */
	private boolean mDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		hasToast = "true".equalsIgnoreCase(intent.getStringExtra("hastoast"));

		FrameLayout root = new FrameLayout(this);
		SurfaceView preview = new SurfaceView(this);
		root.addView(preview);
		mHolder = preview.getHolder();
		mHolder.addCallback(this);

		// 取景框和它下面的提示文字；left、top都为0时居中
		LinearLayout panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		View frame = new View(this);
		GradientDrawable border = new GradientDrawable();
		border.setStroke(dp(2), Color.GREEN);
		frame.setBackgroundDrawable(border);
		// Sizes are given in dp and default to 150 by 80 when an extra is missing or not an
		// integer.
		panel.addView(frame, new LinearLayout.LayoutParams(dp(getInt(intent, "framewidth", 150)), dp(getInt(intent, "frameheight", 80))));
		TextView text = new TextView(this);
		text.setTextColor(Color.WHITE);
		text.setText(intent.getStringExtra("frametext"));
		panel.addView(text);
		int left = getInt(intent, "frameleft", 0);
		int top = getInt(intent, "frametop", 0);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// When both are zero, including when both extras are missing, the panel is centred; any
		// other pair is used as dp margins from the top-left corner.
		if (left == 0 && top == 0) {
			lp.gravity = Gravity.CENTER;
		} else {
			lp.leftMargin = dp(left);
			lp.topMargin = dp(top);
		}
		// Only the text "false" (in any letter case) hides the panel; any other value, or none,
		// keeps it visible.
		if ("false".equalsIgnoreCase(intent.getStringExtra("framevisible"))) {
			panel.setVisibility(View.GONE);
		}
		root.addView(panel, lp);

		if ("true".equalsIgnoreCase(intent.getStringExtra("frameclose"))) {
			Button close = new Button(this);
			close.setText("关闭");
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
		}
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open throws a RuntimeException when the camera cannot be opened and returns
			// null when there is no back camera. Both cases end the page with a short toast.
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mCamera = null;
		}
		if (mCamera == null) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// The callback is cleared before stopping and releasing, so no frame reaches
			// onPreviewFrame after release. Nulling the field stops surfaceCreated from restarting
			// the preview.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private void startPreview() {
		try {
			// An IOException here is only printed. surfaceCreated calls startPreview again once
			// the surface exists, if the camera is still open.
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 预览帧(NV21)的亮度平面交给zxing解码，解不出就等下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (mDone) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The whole frame is the luminance source: NV21 starts with width×height brightness bytes,
		// so a 640×480 preview reads the first 307200 bytes. The final false means no horizontal
		// flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		Result result;
		try {
			// A frame with no readable code throws ReaderException and simply waits for the next
			// frame. The finally block resets the reader after every attempt, including failures.
			result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return;
		} finally {
			mReader.reset();
		}
		// The flag is set before the toast and finish, so no second frame can produce another
		// result.
		mDone = true;
		if (hasToast) {
			Toast.makeText(this, result.getText(), Toast.LENGTH_SHORT).show();
		}
		Intent resultData = new Intent();
		resultData.putExtra("code", result.getText());
		setResult(RESULT_OK, resultData);
		finish();
	}

	private int getInt(Intent intent, String key, int def) {
		try {
			// parseInt throws on a missing (null) or non-numeric extra, and the catch returns the
			// default, so a value like "12px" falls back too.
			return Integer.parseInt(intent.getStringExtra(key));
		} catch (Exception e) {
			return def;
		}
	}

	private int dp(int value) {
		// Converts dp to pixels using the screen density; e.g. 150 dp at density 2.0 is 300 px,
		// and the int cast drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
