/*
 * Plays one audio source, with play and pause buttons laid out side by side. Properties set by
 * name drive it: src stores the source, loop and autoplay set flags, play and stop act on the
 * player at once, and every other name goes to a ThirdControl. play() always discards the current
 * MediaPlayer and builds, prepares and starts a new one, so playback restarts from the beginning
 * each time. onDestroy releases the player.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.IActivityEvents;
import com.galnovex.uap.um.third.ThirdControl;

public class XAudio extends LinearLayout implements UMThirdControl,
		IActivityEvents {

	/** 日志 */
	private static final String TAG = XAudio.class.getName();

	/** 播放 */
	private static final String PLAY = "play";

	/** 停止 */
	private static final String STOP = "stop";

	/** 是否循环 */
	private static final String LOOP = "loop";

	/** 是否自动播放 */
	private static final String AUTO_PLAY = "autoplay";

	/** 播放音频的资源 */
	private static final String SRC = "src";

	/** 播放按钮的id */
	private static final int PLAY_ID = 0x1;

	/** 暂停按钮的id */
	private static final int PAUSE_ID = 0x2;

	/** 音频的播放对象 */
	private MediaPlayer mediaPlayer = null;

	private boolean autoPlay = false;
	private View btnPlay = null;
	private View btnPause = null;

	public XAudio(Context context) {
		super(context);
		initView(context);
	}

	public XAudio(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(HORIZONTAL);

		btnPlay = new View(context);
		btnPlay.setId(PLAY_ID);
		btnPlay.setBackgroundResource(android.R.drawable.ic_media_play);
		// playControl is already set here because field initializers run before the constructor
		// body that calls initView.
		btnPlay.setOnClickListener(playControl);

		btnPause = new View(context);
		btnPause.setId(PAUSE_ID);
		btnPause.setBackgroundResource(android.R.drawable.ic_media_pause);
		btnPause.setOnClickListener(playControl);

		// Each button is a square of 50dp converted to pixels.
		int buttonSize = UMAttributeHelper.getSize("50dp");
		addView(btnPlay, buttonSize, buttonSize);
		addView(btnPause, buttonSize, buttonSize);
	}

	private OnClickListener playControl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The buttons are told apart by the ids given in initView.
			if (v.getId() == PLAY_ID)
				play();
			if (v.getId() == PAUSE_ID)
				pause();
		}
	};

	protected ThirdControl mControl = new ThirdControl(this);

	private boolean mLoop = false;

	private String mSrc = "";

	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase(PLAY)) {
			play();
		} else if (name.equalsIgnoreCase(STOP)) {
			stop();
		} else if (name.equalsIgnoreCase(AUTO_PLAY)) {
			// Only the value "autoplay" itself, in any case, turns it on; "true" turns it off.
			setAutoPlay(AUTO_PLAY.equalsIgnoreCase(value));
		} else {
			// src and loop are stored here and also passed on to mControl, unlike play, stop and
			// autoplay.
			if (name.equalsIgnoreCase(SRC))
				setSource(value);

			if (name.equalsIgnoreCase(LOOP))
				setLoop(LOOP.equalsIgnoreCase(value));
			mControl.setProperty(name, value);
		}

	}

	/**
	 * 停止播放
	 */
	private void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	/**
	 * 设置音频的资源
	 * 
	 * @param value
	 *            音频的地址
	 */
	private void setSource(String value) {
		this.mSrc = value;
		// Setting a source while autoplay is on starts it, so both src-then-autoplay and
		// autoplay-then-src start playback.
		if (isAutoPlay())
			play();
	}

	/**
	 * 暂停
	 */
	private void pause() {
		// Pausing keeps the player, but the play button calls play(), which starts over from the
		// beginning rather than resuming.
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	/**
	 * 播放音频
	 */
	private void play() {
		
		// Nothing plays until a src has been set.
		if(TextUtils.isEmpty(mSrc)) return;
		
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		try {
			if (mSrc.toLowerCase().startsWith("file:///android_asset/")) {
				String assetFileName = mSrc.substring("file:///android_asset/".length());
				AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd(assetFileName);
				try {
					mediaPlayer.setDataSource(
							assetFileDescriptor.getFileDescriptor(),
							assetFileDescriptor.getStartOffset(),
							assetFileDescriptor.getLength());
				} finally {
					assetFileDescriptor.close();
				}
			} else {
				// Any other source is resolved to a file by ThirdControl.getFile.
				File file = ThirdControl.getFile(getContext(),mSrc);
				mediaPlayer.setDataSource(file.getAbsolutePath());
			}
			// Looping is set before prepare, and prepare runs synchronously on the calling thread
			// before start.
			mediaPlayer.setLooping(isLoop());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			// String.valueOf keeps a null message from reaching Log.e, which rejects null; the
			// error is also shown as a toast and the new player is left unstarted.
			Log.e(TAG, String.valueOf(e.getMessage()));
			Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}

	public void setProperty(UMAttributeSet params) {
		// Only forwards the set; src, loop and autoplay take effect here only through the
		// single-name setProperty.
		mControl.setProperty(params);
	}

	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);
	}

	public void init() {
		mControl.init();
	}

	public void setup() {
		mControl.setup();
	}

	public String getProperty(String name) {
		if (name.equalsIgnoreCase(AUTO_PLAY))
			return isAutoPlay() ? AUTO_PLAY : "none";

		if (name.equalsIgnoreCase(SRC))
			return getSource();

		if (name.equalsIgnoreCase(LOOP))
			return isLoop() ? LOOP : "none";
		return mControl.getProperty(name);
	}

	private String getSource() {
		return mSrc;
	}


	/**
	 * 如有需要,返回播放对象 使用者自行播放
	 */
	public MediaPlayer getMediaPlayer() {
		// Null until play() first runs past an empty-source check, and replaced on every play(),
		// so a kept reference may already be released.
		return mediaPlayer;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	/**
	 * 设置属性 自动播放
	 */
	public void setAutoPlay(boolean autoPlay) {
		// Only a change from off to on starts playback; setting it on again plays nothing.
		if(autoPlay == true && this.autoPlay == false)
		{
			this.autoPlay = autoPlay;
			play();
		}else{
			this.autoPlay = autoPlay;
		}
	}

	/** 循环播放 */
	public boolean isLoop() {
		return mLoop;
	}

	/** 循环播放属性 */
	public void setLoop(boolean mLoop) {
		this.mLoop = mLoop;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {
		// Stops and releases the player so its resources are freed when the activity ends.
		if (mediaPlayer != null) {
			stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	 
}
