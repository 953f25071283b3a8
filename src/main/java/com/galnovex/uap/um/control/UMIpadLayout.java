/*
 * Builds a two-pane sliding layout: a tree pane on the left sized to a third of the screen width,
 * and a center pane on the right whose left margin sets how much of the left pane shows. Touches
 * on the center pane go through a GestureDetector. A drag shifts the margin directly, while taps,
 * flings and releases start an AsyncTask that steps the margin toward 0 or MAX_WIDTH. MAX_WIDTH is
 * read from the left pane's width on the first pre-draw after both panes are added. The static
 * flags isFinish, isMenuOpen and isScrolling are shared by every instance, and isFinish blocks new
 * drags and animations while one runs.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.control.ipad.UMCenterLayout;
import com.galnovex.uap.um.control.ipad.UMTreeLayout;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMIpadLayout extends RelativeLayout implements View.OnTouchListener,GestureDetector.OnGestureListener,UMControl {
	private static boolean isScrolling = false;
	private float mScrollX = 0;
	private static boolean isMenuOpen = false;
	public static boolean isFinish = true;
	private final static int SNAP_VELOCITY = 400;
	private boolean hasMeasured = false;
	private int tipX,tipY;
	private int window_width;
	private int left_width;
	private int MAX_WIDTH = 0;
	private static final int SPEED = 30;
	
	/**
	 * Moves the center pane by the signed step passed in, once per tick: a positive step opens and
	 * a negative step closes. The tick count is MAX_WIDTH / |step| rounded up, so MAX_WIDTH 250
	 * and step 30 give 250 % 30 = 10, hence 8 + 1 = 9 ticks covering 270 px. onProgressUpdate
	 * clamps the overshoot at the bound.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void>{
		@Override
		protected Void doInBackground(Integer... params) {
			// Cleared on the worker thread before stepping, and set again only in onPostExecute on
			// the UI thread.
			isFinish=false;
			int times;
			if(MAX_WIDTH % Math.abs(params[0]) ==0)
				times = MAX_WIDTH / Math.abs(params[0]);
			else 
				times = MAX_WIDTH / Math.abs(params[0]) + 1;
			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					// The pause between ticks in milliseconds equals the step size, so 30 ms per
					// tick.
					Thread.sleep(Math.abs(params[0]));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}	
			return null;
		}
		
		 @Override
		    protected void onPostExecute(Void result) {
			    isFinish = true;
				RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams)layout_right.getLayoutParams();
				// The open state comes from the final margin, so a run that ends below MAX_WIDTH
				// counts as closed.
				if(marginParams.leftMargin >= MAX_WIDTH)
			    	isMenuOpen = true;
				else
					isMenuOpen = false;
			    super.onPostExecute(result);
		    }
		 
		 @Override
		protected void onProgressUpdate(Integer... values) {
			RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams)layout_right.getLayoutParams();
			// Opening caps leftMargin at MAX_WIDTH and lowers rightMargin to at least -MAX_WIDTH,
			// which pushes the pane past the right edge instead of narrowing it. Closing only
			// floors leftMargin at 0 and leaves rightMargin as it is.
			if(values[0]>0){
				
				marginParams.leftMargin = Math.min(marginParams.leftMargin + values[0],MAX_WIDTH);
				marginParams.rightMargin = Math.max(marginParams.rightMargin - values[0],-MAX_WIDTH);
			}else{
				marginParams.leftMargin = Math.max(marginParams.leftMargin + values[0],0);
			}		
			layout_right.setLayoutParams(marginParams);
			layout_left.invalidate();
		}
	}
	
	
	private GestureDetector mGestureDetector;
	private LinearLayout layout_left,layout_right;
	private RelativeLayout.LayoutParams rightParams = null;
	private Context mContext = null;

	public UMIpadLayout(Context context) {
		super(context);
		mContext = context;
		InitView();
	}

	/**
	 * Reads the display width once. The left pane gets a third of it, so 1280 px gives 426. Long
	 * press is disabled so that a held finger keeps producing scroll events.
	 */
	void InitView() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		window_width = wm.getDefaultDisplay().getWidth();
		left_width = window_width/3;
		rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mGestureDetector = new GestureDetector(this);
        mGestureDetector.setIsLongpressEnabled(false);
	}

	@Override
	public void addView(View child) {
		// Sorts children by type. A UMTreeLayout becomes the left pane, a UMCenterLayout becomes
		// the right pane, and a child of any other type is not added at all.
		if(child instanceof UMTreeLayout){
			layout_left = (LinearLayout) child;
			addView(layout_left,left_width, android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
			for(int i = 0 ; i < layout_left.getChildCount() ; i++){
				if(layout_left.getChildAt(i) instanceof UMListViewBase){
					list = (UMListViewBase)layout_left.getChildAt(i);
					list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Requires setData to have loaded an item at this position, or the get
							// throws.
							listitems.get(position).toString();
							// Rebinds only when a different row from the current one is clicked
							// and the center pane exists.
							if(layout_right!=null && list.getCurrentRow()!=position){
								list.getBinder().bindingAll();
								Toast.makeText(mContext, "--onClick--", Toast.LENGTH_SHORT).show();		
							}
						}
					});
					break;
				}		
			}			
		}
		if(child instanceof UMCenterLayout){
			layout_right = (LinearLayout)child;
			layout_right.setOnTouchListener(this);
			addView(layout_right,rightParams);
		}
		// Runs after whichever pane arrives second, so the two panes may be added in either order.
		if (layout_left!=null && layout_right!=null){			
			getMAX_WIDTH();
		}
	}
	
	/**
	 * Uses a pre-draw listener because the left pane's width is known only after layout. The
	 * listener stays registered, and hasMeasured makes the work run on the first pass only.
	 */
	void getMAX_WIDTH(){
		ViewTreeObserver viewTreeObserver = layout_right.getViewTreeObserver();
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams)layout_right.getLayoutParams();
                    // Fixing the width to the window keeps the pane's size constant, so changing
                    // the margin slides it.
                    marginParams.width = window_width;
                    layout_right.setLayoutParams(marginParams);
                    MAX_WIDTH = layout_left.getWidth();
                    hasMeasured = true;
                }
                return true;
            }
        });
	}
	
	//此方法用于在放手时，若在减速区，则回归至初始位置；若在加速区，则展开至最终位置
    private void moveToBorder(){
    	/*
    	 *  leftmagin : --->offset of center table to left 
    	 * */
		if(isFinish){
	    		RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams)layout_right.getLayoutParams();    		
	    		// The halfway rule, with MAX_WIDTH 426: a margin of 213 closes and a margin of 214
	    		// opens.
	    		if(marginParams.leftMargin <= MAX_WIDTH/2){
	    			new AsynMove().execute(-SPEED);
	    		}
	    		else{
	    			new AsynMove().execute(SPEED);
	    		}
	    }
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_UP is handled before the detector so that a release can settle the pane.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			int offsetX = (int)(event.getX()-tipX);
			int offsetY = (int)(event.getY()-tipY);
			if(offsetX<0){
				offsetX=0-offsetX;
			}
			if(offsetY<0){
				offsetY=0-offsetY;
			}
			Log.d("ql--","x="+offsetX+"|y="+offsetY);
			
			//如果没有触发onscoll事件，则可以判断触发了onTouch 的up事件，不触发滑动事件
			if(offsetX==0 && offsetY==0){
				// With no movement since onDown, the up event is passed to the detector, which can
				// report a single tap and so toggle the pane.
				break;
			}		
						
			//拖动手指点击手指放开
			if(!mGestureDetector.onTouchEvent(event))
				moveToBorder();
			return true;
		}
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		mScrollX = 0;
		isScrolling = false;
		tipX = (int)e.getX();
		tipY = (int)e.getY();
		// Returning true is required for the detector to keep delivering scroll and fling for this
		// gesture.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.d("main ", "onShowPress...");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d("main ", "onSingleTapUp...");
		if(isFinish){
			RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams)layout_right.getLayoutParams();
			// Toggles: a fully open pane closes, and any other position opens.
			if(marginParams.leftMargin >= MAX_WIDTH)
				new AsynMove().execute(-SPEED);
			else
				new AsynMove().execute(SPEED);
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.d("main ", "onScroll...");
		if(isFinish)
			doScrolling(distanceX);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d("main ", "onLongPress...");
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int currentX = (int)e2.getX();
		int lastX = (int)e1.getX();
		// A fling counts when a scroll is still in progress, or when the finger moved toward the
		// other state: right while closed, left while open. Otherwise it returns false and onTouch
		// falls back to moveToBorder.
		if(!isMenuOpen){
			if(isScrolling||(currentX - lastX > 0)){
				// True when the horizontal speed exceeds 400 px/s in either direction.
				boolean fastEnough = (velocityX > SNAP_VELOCITY) || (velocityX < -SNAP_VELOCITY);
				doCloseScroll(fastEnough);
				return true;
			}
		}
		else{
			if(isScrolling||(currentX - lastX < 0)){
				boolean fastEnough = (velocityX > SNAP_VELOCITY) || (velocityX < -SNAP_VELOCITY);
				doCloseScroll(fastEnough);
				return true;
			}
		}		
		return false;
	}
	
	/*
	 *滑动时的平移变化，由onscroll触发 
	 * */
	public void doScrolling(float distanceX) {
		isScrolling = true;
		mScrollX += distanceX;
		RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams)layout_right.getLayoutParams();
		Log.d("scrolling...mScrollX", mScrollX+"");
		// distanceX is the previous x minus the current x, so a 10 px drag to the right gives -10
		// and raises leftMargin by 10.
		marginParams.leftMargin -= distanceX;
		marginParams.rightMargin += distanceX;
		
		Log.d("scrolling...leftmargin", marginParams.leftMargin+"");
		if(marginParams.leftMargin <= 0){
			// Reaching either bound ends scrolling, so a following fling relies on the direction
			// test.
			isScrolling = false;
			marginParams.leftMargin = 0;
			marginParams.rightMargin = 0;
		}
		else if(marginParams.leftMargin >= MAX_WIDTH ){
			isScrolling = false;
			marginParams.leftMargin = MAX_WIDTH;
		}
		layout_right.setLayoutParams(marginParams);
		layout_left.invalidate();
	}
	/*
	 * 手势结束时展开或收起，用到了异步事件
	 * */
	public void doCloseScroll(boolean fastEnough) {
		if(isFinish){
			Log.d("doCloseScroll...","doCloseScroll");
			RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams)layout_right.getLayoutParams();
			// The base direction leaves the current state: positive opens from closed and negative
			// closes from open. Slow, closed, MAX_WIDTH 426 and margin 300 give 300 > 213, so the
			// pane opens.
			int tempSpeed = SPEED;
			if(isMenuOpen){
				tempSpeed = -tempSpeed;
			}
			// A fast fling or a position past half of MAX_WIDTH completes the move; otherwise
			// the panel returns. The threshold is MAX_WIDTH / 2.
			if(fastEnough||(!isMenuOpen&&marginParams.leftMargin>MAX_WIDTH/2)||(isMenuOpen&&marginParams.leftMargin<MAX_WIDTH/2)){
				new AsynMove().execute(tempSpeed);
			}
			else{
				new AsynMove().execute(-tempSpeed);
			}
		}
	}
	
   
	@Override
	public void init() {
		
	}

	@Override
	public void setup() {
		
	}

	@Override
	public void setProperty(String name, String value) {
		// Only rightParams changes, and it is the params object the center pane receives in
		// addView. Values are matched ignoring case, and an unknown value leaves the margin
		// unchanged.
		if(name.equalsIgnoreCase("show_status")){
			if(value.equalsIgnoreCase("auto")){
				// With auto, the pane starts expanded only on displays wider than 1024 px.
				if(window_width>1024){
					rightParams.leftMargin = left_width;
				}else{
					rightParams.leftMargin = 0;
				} 	
			}
			if(value.equalsIgnoreCase("fold")){
				rightParams.leftMargin = 0;
			}
			if(value.equalsIgnoreCase("expansion")){
				rightParams.leftMargin = left_width;
			}		
		}else{
			// All other properties are passed to the ThirdControl.
			mControl.setProperty(name, value);
		}
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}
	
	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}
	
	protected ThirdControl mControl = new ThirdControl(this);
	
	private UMListViewBase list = null;
	private ArrayList<JSONObject> listitems = new ArrayList<JSONObject>();
	/**
	 * Expects an object holding a "data" array of objects. If "data" is missing, the exception
	 * comes before the clear, so the old items stay. A failure partway through the array keeps the
	 * items parsed so far.
	 */
	public void setData(String value){
		JSONObject totalObject=null;
		try {
			totalObject = new JSONObject(value);
			JSONArray array = (JSONArray)totalObject.get("data");
			listitems.clear();
			for(int i = 0; i < array.length();i++){
				JSONObject object = (JSONObject)array.get(i);
				listitems.add(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getAllProperty() {
		// Returns the ThirdControl's string form.
		return mControl .toString();
	}
}
