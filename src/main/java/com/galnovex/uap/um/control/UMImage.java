/*
 * Shows either a still image or an animated GIF inside this layout, picked by whether the path
 * ends in ".gif", and is driven by name/value property strings from markup. A "src" value is first
 * evaluated as an expression when the host is a UMActivity, then makSrc sends it to loadImage or
 * loadGifImage; a GIF that cannot be found locally is downloaded on a background task. Other
 * properties go either to the inner still-image view or to mControl, which also keeps "src" so
 * zoom and roundstyle can re-apply it. The isGif flag decides whether still-image properties are
 * honoured.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.control.image.UMGif;
import com.galnovex.uap.um.control.image.UMStativeImage;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.lexer.UMParser;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.UMFileManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi")
public class UMImage extends LinearLayout implements UMControl {
	private Context mContext;
	private UMStativeImage staImage = null;
	private UMGif gifImage = null;
	private boolean visible = true;
	Bitmap bp = null;
	float scaleWidth = 0;
	float scaleHeight = 0;
	boolean num = false;
	public static boolean source = false;
	private String mPath = null;
	private int roundsize = 0;
	private int imgId;
	private boolean isGif = false;
	ThirdControl mControl = new ThirdControl(this);

	public UMImage(Context context) {
		super(context);
		mContext = context;
		staImage = new UMStativeImage(context);
	}

	public void init() {
		mControl.init();
	}

	public void setup() {
		mControl.setup();
	}

	public void setUMImageSize(int width, int height) {
		// These parameters suit a RelativeLayout parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		this.setLayoutParams(params);
	}

	public boolean isUMImageVisible() {
		return visible;
	}

	public void setUMImageVisible(boolean visible) {
		this.visible = visible;
		// INVISIBLE keeps the layout space, unlike display "none", which uses GONE.
		if (!visible)
			setVisibility(View.INVISIBLE);
		else
			setVisibility(View.VISIBLE);
	}

	@Override
	public void setProperty(String name, String value) {
		// After loading, "src" still falls through to the final else below and is stored in
		// mControl, which is where zoom and roundstyle read it back.
		if (name.equalsIgnoreCase("src")) {
			if (getContext() instanceof UMActivity) {
				makSrc(new UMParser().parseExpr(value, (UMActivity) getContext()));
			} else {
				makSrc(value);
			}
		}
		if (name.equalsIgnoreCase("round")
				|| name.equalsIgnoreCase("border-radius")) {
			// Both names reach the still image as "round" and are not stored in mControl.
			staImage.setProperty("round", value);
		} else if (name.equalsIgnoreCase("display")) {
			if (value.equals("none")) {
				this.setVisibility(View.GONE);
			}
			if (value.equals("block")) {
				this.setVisibility(View.VISIBLE);
			}
		} else if (name.equalsIgnoreCase("scaletype")) {
			if (!isGif) {
				// Swaps in the still image, replacing any GIF or earlier child.
				this.removeAllViews();
				this.addView(staImage, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				staImage.setProperty(name, value);
			}
		} else if (name.equalsIgnoreCase("zoom")) {
			if (!isGif) {
				staImage.zoom = Boolean.parseBoolean(value);
				// Re-runs the src path so the new zoom flag takes effect on a fresh load.
				setProperty("src", mControl.getProperty("src"));
			}
		} else if (name.equalsIgnoreCase("roundstyle")) {
			if (!isGif) {
				if (value.equalsIgnoreCase("Circle")) {
					staImage.roundstyle = UMStativeImage.CIRCLE;
					setProperty("src", mControl.getProperty("src"));
				}
				if (value.equalsIgnoreCase("RoundRect")) {
					staImage.roundstyle = UMStativeImage.ROUND_RECT;
					setProperty("src", mControl.getProperty("src"));
				}
			}
			// Unlike zoom, the style is also stored in mControl, even while a GIF is shown.
			mControl.setProperty(name, value);
		} else {
			mControl.setProperty(name, value);
		}
	}

	public void setScaleType(ImageView.ScaleType st) {
		staImage.setScaleType(st);
	}

	public void setImageBitmap(Bitmap b) {
		staImage.setImageBitmap(b);
	}

	public void setImageURI(Uri b) {
		staImage.setImageURI(b);
	}

	public void makSrc(String value) {
		if (TextUtils.isEmpty(value)) {
			// A 1x1 bitmap blanks the still image without changing visibility or which child is
			// attached.
			staImage.setImageBitmap(Bitmap.createBitmap(1, 1,
					Bitmap.Config.ARGB_4444));
		} else {
			this.setVisibility(View.VISIBLE);
			mPath = value.trim();
			if (mPath.toLowerCase().endsWith(".gif")) {
				loadGifImage();
			} else {
				loadImage();
			}
		}
	}

	/**
	 * 加载非GIF图片
	 */
	private void loadImage() {
		if (mPath.contains("http://")) {
			BitmapUtil.displayImage(staImage, mPath, mContext);
		} else {
			Bitmap bitmap = BitmapUtil.getBitmap(mPath, mContext);
			if (bitmap == null) {
				// A missing bitmap returns before the views or flags change, so the previous image
				// stays.
				return;
			}
			staImage.setImageBitmap(bitmap);
		}

		this.removeAllViews();
		this.addView(staImage, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		isGif = false;
		// This field is static, so setting it here affects every UMImage.
		source = true;
	}

	/**
	 * 加载GIF图片
	 */
	private void loadGifImage() {
		// A non-zero id means the GIF was found locally; zero sends the path to the network.
		imgId = UMAttributeHelper.loadImage(getContext(), mPath);
		if (imgId != 0) {
			isGif = true;
			gifImage = new UMGif(mContext);
			gifImage.setGifImage(imgId);
			this.removeAllViews();
			this.addView(gifImage, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		} else {
			// isGif is set before the download ends, so scaletype, zoom and roundstyle are ignored
			// meanwhile.
			isGif = true;
			gifImage = new UMGif(mContext);
			gifUrl = mPath;
			getGifByNet(mPath);
		}
	}

	private String gifUrl = "";

	private void getGifByNet(String imageUrl) {

		AsyncTask<Object, Void, InputStream> atask = new AsyncTask<Object, Void, InputStream>() {
			String url = "";

			@Override
			protected InputStream doInBackground(Object... params) {
				InputStream is = null;
				// Kept so onPostExecute can compare it with the current path.
				url = params[0].toString();
				HttpGet httpRequest = new HttpGet(url);
				HttpClient httpclient = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = httpclient.execute(httpRequest);
					// Any status other than 200 returns null, so nothing is shown.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity httpEntity = httpResponse.getEntity();
						is = new ByteArrayInputStream(UMFileManager.readAll(httpEntity.getContent()));
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// The body was already copied into memory, so shutting the connection here
					// leaves the returned stream readable.
					httpclient.getConnectionManager().shutdown();
				}

				return is;
			}

			@Override
			public void onPostExecute(InputStream result) {
				// Drops stale results: if src moves from a.gif to b.gif before a.gif arrives,
				// a.gif's stream is ignored.
				if (result != null && url.equals(mPath)) {
					UMGif gifImage = new UMGif(mContext);
					gifImage.setGifImage(result);
					UMImage.this.removeAllViews();
					UMImage.this.addView(gifImage, LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
				}
			}
		};

		// On newer systems the download runs on the parallel pool rather than the serial default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			atask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, gifUrl);
		} else {
			atask.execute(gifUrl);
		}
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		// When "display" is present only it is applied, and the other entries are not forwarded.
		if (params.containsKey("display")) {
			setProperty("display", params.get("display"));
		} else {
			mControl.setProperty(params);
		}
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	public Drawable getDrawable() {
		return staImage.getDrawable();
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

}
