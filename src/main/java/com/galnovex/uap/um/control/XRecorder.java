/*
 * A single square button in a horizontal layout that starts and stops microphone recording to a
 * 3gp file. A tap on the button, or the "start" and "stop" properties, go through start and stop.
 * These check and update mStatus and swap the button icon. The output path comes from the "out"
 * property. When it is empty on the first start, a random file name is generated and stored, so
 * later starts and getProperty("out") use it. Any other property, event or lifecycle call goes to
 * the shared ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.runtime.UMFile;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.File;

/**
 * <p>
 * Description: 录音组件
 * </p>
 */
public class XRecorder extends LinearLayout implements UMThirdControl {
	/**
	 * Values for mStatus. getProperty("status") reports RECORDING as "recording" and any other
	 * value as "waitting".
	 */
	private static final int WAITTING = -1;
	private static final int RECORDING = 1;

	// 状态
	private static final String STATUS = "status";
	//开始
	private static final String START = "start";
	//停止
	private static final String STOP = "stop";
	// 文件路径
	private static final String OUT = "out";

	/**
	 * Id given to the single button view created in initView.
	 */
	private static final int PLAY_ID = 1;
	private static final int STOP_ID = 2;

	// 3gp record format
	private static final String THREE_GPP = "3gp";
	
	private static final String TAG = XRecorder.class.getName();
	
	/**
	 * Starts as WAITTING, so the first tap calls start.
	 */
	private int mStatus = WAITTING;
	
	/**
	 * A new recorder is assigned on every start attempt that gets past the status check, and stop
	 * releases it.
	 */
	private MediaRecorder mRecorder = null;

	private View btnPlay = null;

	public XRecorder(Context context) {
		super(context);
		initView(context);
	}

	public XRecorder(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}

	/**
	 * Does nothing while already recording. If configuring, preparing or starting the recorder
	 * throws, the status stays WAITTING, the icon is unchanged and a toast shows the exception
	 * message.
	 */
	private void start() {
		if (getStatus() != RECORDING) {
			String path = getSource();

			if (TextUtils.isEmpty(path)) {
				// The generated path is stored with setSource, so the same file is used again on
				// the next start unless "out" is changed.
				path = UMFile.getRandomFileName(THREE_GPP).getAbsolutePath();
				setSource(path);
			}

			File f = ThirdControl.getFile(getContext(), path);

			try {
				mRecorder = new MediaRecorder();
				// MediaRecorder needs this order: audio source, then output format, then encoder
				// and output file, then prepare before start.
				mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				mRecorder.setOutputFile(f.getAbsolutePath());

				mRecorder.prepare();
				mRecorder.start();

				// The status changes only after start() returns, so a failed start still leaves
				// the control waiting.
				setStatus(RECORDING);

				btnPlay.setBackgroundResource(android.R.drawable.ic_delete);

				Toast.makeText(getContext(), "开始录音", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();

				Toast.makeText(getContext(), "录音失败 - " + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private int getStatus() {
		return mStatus;
	}

	private void initView(Context context) {
		this.setOrientation(LinearLayout.HORIZONTAL);

		btnPlay = new View(context);
		btnPlay.setId(PLAY_ID);

		btnPlay.setBackgroundResource(android.R.drawable.ic_media_play);
		btnPlay.setOnClickListener(playControl);

		// The same converted size is used for width and height, so the button is square.
		int size = UMAttributeHelper.getSize("50dp");

		this.addView(btnPlay, size, size);
	}

	@Override
	public void setProperty(String name, String value) {
		// "start" and "stop" are matched case-insensitively and act as commands: they are neither
		// stored nor forwarded. "out" is stored locally and also forwarded to mControl, like any
		// other name.
		if (name.equalsIgnoreCase(START)) {
			start();
		} else if (name.equalsIgnoreCase(STOP)) {
			stop();
		} else {
			if (name.equalsIgnoreCase(OUT)) {
				setSource(value);
			}
			
			mControl.setProperty(name, value);
		}
	}

	private void stop() {
		// Does nothing while waiting. The status and icon are reset before the recorder is
		// touched, so the control shows as waiting even if stopping the recorder throws.
		if (getStatus() != WAITTING) {
			setStatus(WAITTING);
			
			btnPlay.setBackgroundResource(android.R.drawable.ic_media_play);

			if (mRecorder != null) {
				try {
					mRecorder.stop();
					mRecorder.reset();
					mRecorder.release();
				} catch (Exception e) {
					// 停止录音时的异常忽略
				}
			}
		}
	}

	private void setStatus(int status) {
		this.mStatus = status;
	}
	
	/**
	 * Empty until "out" is set, which makes start generate a random file name.
	 */
	private String mSrc = "";

	public void setSource(String src) {
		mSrc = src;
	}

	protected ThirdControl mControl = new ThirdControl(this);

	@Override
	public void setProperty(UMAttributeSet param) {
		mControl.setProperty(param);
	}

	@Override
	public void setEvent(String eventName, OnEventListener ev) {
		mControl.setEvent(eventName, ev);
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
		// "out" and "status" are answered from local state. Every other name is looked up in
		// mControl.
		if (name.equalsIgnoreCase(OUT)) {
			return getSource();
		} else if (name.equalsIgnoreCase(STATUS)) {
			return getStatus() == RECORDING ? "recording" : "waitting";
		}
		
		return mControl.getProperty(name);
	}

	private String getSource() {
		return mSrc;
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	/**
	 * Toggles on the current status: WAITTING starts recording, and any other value stops it.
	 */
	private OnClickListener playControl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int status = XRecorder.this.getStatus();

			if (status == WAITTING) {
				XRecorder.this.start();
			} else {
				XRecorder.this.stop();
			}
		}
	};
}
