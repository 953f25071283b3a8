/*
 * A full-size layout that serves as a page's root control and shifts itself when the soft keyboard
 * appears. Property, event and lifecycle calls are forwarded to a ThirdControl, except that plugin
 * keys are also kept in a map that onLoad later pushes into the owning activity's context. During
 * layout it tracks the tallest bottom edge it has seen; a smaller bottom is read as the keyboard
 * showing. It then moves its top margin by the configured offset, and restores it once the height
 * returns. Size changes are reported to the activity's size-change listener.
 */
package com.galnovex.uap.um.core;

import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.HashMap;

import org.json.JSONException;

public class UMWindow extends RelativeLayout implements UMControl{
	
	private static final String TAG = "UMWindow";
	/**
	 * Plugin values keyed by name, read by onLoad; the bare "plugin" key is stored under CONTEXT.
	 */
	private HashMap<String, String> plugin = new HashMap<String, String>();	
	private UMActivity activity = null;
	public static final Object CONTEXT = "CONTEXT";
	protected ThirdControl mControl = null; 
	private boolean mKeyBoard=false;
	private int mOffset=0;
	public UMWindow(UMActivity ctx) {
		super(ctx);
		if (ctx == null){
			// The activity is required because onLoad and onSizeChanged call into it.
			throw new Error("UMWindow的构造参数ctx不能为空");
		}
		activity = ctx;
		mControl = new ThirdControl(this);
		mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(mLayoutParams);
	}

	@Override
	public void setProperty(String key, String value) {
		if (key.equalsIgnoreCase("plugin")){
			plugin.put(CONTEXT.toString(), value);
		}
		else{
			// A "plugin-name" key is stored under "name" and still passed to the control below;
			// the bare "plugin" key is never forwarded.
			if (key.toLowerCase().startsWith("plugin-")){
				plugin.put(key.substring("plugin-".length()), value);
			}
			mControl.setProperty(key, value);
			
		}

	}

	@Override
	public void setProperty(UMAttributeSet props) {
		mControl.setProperty(props);
	}

	@Override
	public String getProperty(String key) {
		return mControl.getProperty(key);
	}
	
	public void setEvent(String event, OnEventListener eventListener)
	{
		mControl.setEvent(event, eventListener);
	}
	
	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	public UMActivity getActivity(){
		return activity;
	}

	
	/**
	 * Applies the collected plugin values to the activity. The CONTEXT entry replaces the whole
	 * context, and a JSON parse failure is only printed. Each other key sets one value on the
	 * current context.
	 */
	public void onLoad(){
		for(String key : plugin.keySet()){
			
			String value = plugin.get(key);
			if (key.equals(CONTEXT)){
				 try {
						getActivity().setUMContext(value);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}else
				getActivity().getUMContext().setValue(key, value);			
			
		}
	}
	
	/**
	 * Notified of init, show and hide transitions detected in onLayout.
	 */
	private onKybdsChangeListener mListener;
	
	public static final byte KEYBOARD_STATE_INIT = -1;
	public static final byte KEYBOARD_STATE_HIDE = -2;
	public static final byte KEYBOARD_STATE_SHOW = -3;
	
	private boolean mHasInit;
	private boolean mHasKeybord; 
	/**
	 * Largest bottom edge seen since the first layout, used as the keyboard-hidden height.
	 */
	private int mHeight;
	
	/**
	 * 监听UMWindow所在Activity的软键盘弹出与隐藏 
	 * */
	public interface onKybdsChangeListener {
		public void onKeyBoardStateChange(int state);
	}
	
	public void setOnKybdsChangeListener(onKybdsChangeListener listener) {
		mListener = listener;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.v(TAG,b+","+mOffset+"dd");
		// With no offset configured, keyboard tracking is switched off entirely, including the
		// initial height capture.
		if(mOffset == 0)
			return;
		
		if (!mHasInit) {
			mHasInit = true;
			mHeight = b;
			if(mListener != null){
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
            }
		} else
			mHeight = mHeight < b ? b : mHeight;
		
		// Example: first layout b=1200 stores 1200. A later b=700 is read as the keyboard showing
		// and shifts by mOffset. When b is back to 1200 with the keyboard flagged, it is read as
		// hidden and the margin is reset to 0.
		if (mHasInit && mHeight > b) {
			mHasKeybord = true;
			if(mListener != null){
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
			}
			
			Log.w(TAG,"show keyboard.......");
			mKeyBoard=true;
			moveTo(mOffset);
			return;
		}else if(mHasInit && mHasKeybord && mHeight == b) {
			mHasKeybord = false;
			if(mListener != null){
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
			}
			mKeyBoard=false;
			moveTo(0);
		}
	}
	
	private void moveTo(final  int offset){
		Log.d(TAG,"move to "+offset);
		  // The Handler binds to the calling thread's looper, here the UI thread running layout.
		  // Posting defers the margin change until after the current layout pass.
		  Handler handler = new Handler();   
	      handler.postDelayed(new Runnable() {  
	          @Override  
	          public void run() {  
	        	   // The cast relies on margin-capable params, such as the LinearLayout params set
	        	   // in the constructor.
	        	   MarginLayoutParams margin =  (MarginLayoutParams)UMWindow.this.getLayoutParams(); 
	        	   margin.topMargin = offset;
	        	   UMWindow.this.setLayoutParams(margin); 
	          }  
	      }, 1);  
	}
	private LinearLayout.LayoutParams mLayoutParams;
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (activity.getSizeChangeListener() != null)
			activity.getSizeChangeListener().OnUMActivitySizeChange(activity, w, h, oldw, oldh);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}
	
	/**
	 * If the keyboard is already shown, the new offset is applied at once instead of waiting for
	 * the next layout.
	 */
	public void setKeyBoardOffset(int offset){
		mOffset=offset;
		if(mKeyBoard)
			moveTo(offset);
	}
	
}
