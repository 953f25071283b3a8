/*
 * Wraps an auto-scrolling pager of pages, with a row of indicator dots over its bottom edge, as a
 * UM control. Each single-argument addView call appends a page to the private adapter and rebuilds
 * the dot row with one dot per page. A page listener keeps the dot highlight and currentNum in
 * step with the pager. It also raises onnextflipper or onpreviousflipper in the default mode; the
 * touch listener raises them instead once flippertype is set to dynamic. Properties this class
 * does not handle go to the shared ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.control.imageflipper.AutoScrollViewPager;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class UMViewFlipper extends FrameLayout implements UMControl {

	private Context mContext = null;
	
	private ThirdControl mControl = new ThirdControl(this); 
	private AutoScrollViewPager view_pager;
	private MyAdapter adapter;	
	private LinearLayout ll = null;
	private ArrayList<ImageView> indicator_imgs = new ArrayList<ImageView>();
	
	/**
	 * Static, so the last hasdot value set on any flipper is shared by all instances.
	 */
	public static boolean hasDot = false;
	// 默认指示点图片
	public static Drawable dotcurrent = BitmapUtil.getDrawableFromSrc("", "dotcurrent.png");
	public static Drawable dotothers = BitmapUtil.getDrawableFromSrc("", "dotothers.png");
	List<View> list = null;
	
	/**
	 * Index of the last selected page; it changes only in onPageSelected, and
	 * getProperty("viewindex") reports it.
	 */
	private int currentNum =0;
	/**
	 * Holds the inverse of the isScroll property and is returned from onTouch, where true consumes
	 * the touch before the pager sees it.
	 */
	private boolean isScroll = false;

	/**
	 * True is the default mode, where page changes raise the flip events; false is the dynamic
	 * mode, where touch gestures raise them.
	 */
	private boolean flippertype = true;
	/**
	 * Touch-down coordinates, compared with the touch-up position to find the swipe direction in
	 * dynamic mode.
	 */
	float x = -1;
	float y = -1;
	
	
	
	private class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		/**
		 * Dots and pages share indexes, because each added page creates exactly one dot.
		 */
		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < indicator_imgs.size(); i++) {
				indicator_imgs.get(i).setImageDrawable(dotothers);
			}
			indicator_imgs.get(position).setImageDrawable(dotcurrent);

			int oldNum = currentNum;
			currentNum = position;
			
			if(flippertype)
			{
				// Any position that is not greater, including a reselected equal one, counts as
				// previous; for example moving from page 2 to page 1 raises onpreviousflipper.
				if(position > oldNum)
				{
					mControl.onEvent("onnextflipper", UMViewFlipper.this, null);
				}
				else
				{
					mControl.onEvent("onpreviousflipper", UMViewFlipper.this, null);
				}
			}
		}
	}
	
	public UMViewFlipper(Context context) {
		super(context);
		
		this.mContext = context;
		
		initVf(mContext);
	}

	public UMViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVf(context);
		
		this.mContext = context;
		
	}

	public UMViewFlipper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initVf(mContext);
	}
	/**
	 * Uses the two-argument addView so the pager and the dot row become real children; the
	 * one-argument override would turn them into pages.
	 */
	private void initVf(Context context){
		
		view_pager = new AutoScrollViewPager(context);
		ll = new LinearLayout(context);
		
		list = new ArrayList<View>();
		adapter = new MyAdapter();
		view_pager.setAdapter(adapter);
		view_pager.setOnPageChangeListener(new MyListener());
		FrameLayout.LayoutParams vffp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams llfp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		llfp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		llfp.bottomMargin = 40;
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER);
		
		// The dot row starts hidden and appears only when hasdot is set to true.
		ll.setVisibility(View.GONE);
		
		this.addView(view_pager, vffp);
		this.addView(ll, llfp);

		
		view_pager.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				
				if(MotionEvent.ACTION_DOWN == ev.getAction())
				{
					x = ev.getX(); 
					y = ev.getY();
				}
				
				if(MotionEvent.ACTION_UP == ev.getAction())
				{
					// A negative offset means the finger moved left, which counts as next; zero or
					// a positive offset counts as previous.
					int offsetX = (int)(ev.getX() - x);
					if(flippertype == false)
					{
						if(offsetX < 0)
						{
							mControl.onEvent("onnextflipper", UMViewFlipper.this, null);
						}
						else
						{
							mControl.onEvent("onpreviousflipper", UMViewFlipper.this, null);
						}
						
					}
					
				}
				
				return isScroll;
			}});
	}

	@Override
	public void init() {
		
	}

	@Override
	public void setup() {
		
	}
	
	/**
	 * flippertype only ever switches to dynamic; any other value leaves the current mode as it is.
	 * For viewindex, an unparsable value selects page 0.
	 */
	@Override
	public void setProperty(String name, String value) {

		if (name.equalsIgnoreCase("viewindex")) {
			try {
				int index = Integer.parseInt(value);
				view_pager.setCurrentItem(index);
			} catch (Exception e) {
				view_pager.setCurrentItem(0);
			}
		}else if (name.equalsIgnoreCase("flippertype")) {
			if (value.equalsIgnoreCase("dynamic")) {
				flippertype = false;
			}
			mControl.setProperty(name, value);
			
		} else if (name.equalsIgnoreCase("hasdot")) {
				if (value.equalsIgnoreCase("true")) {
					hasDot = true;
					ll.setVisibility(View.VISIBLE);
				}else {
					hasDot = false;
					ll.setVisibility(View.GONE);
				}
			mControl.setProperty(name, value);
			
		}else if (name.equalsIgnoreCase("isScroll")) {
			isScroll = Boolean.valueOf(value);
			// Inverted, so isScroll "true" stores false, which lets touches reach the pager and
			// allows swiping.
			isScroll= !isScroll;
		}else {
			mControl.setProperty(name, value);
		}
	}
	
	@Override
	public void setProperty(UMAttributeSet params) {

		// The pager is disabled only when the value is "disabled"; any other value leaves it as it
		// was.
		if(params.containsKey("disabled"))
		{	 
	
			String  disable = params.pop("disabled");  
			if( disable.equalsIgnoreCase( "disabled" ) )
			{
				view_pager.setEnabled(false);
			}
		}
		
		mControl.setProperty(params);
	}
	
	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	@Override
	public String getProperty(String name) {
		
		if(name.equalsIgnoreCase("viewindex"))
		{
			return String.valueOf(currentNum);
			
		}
		else
		{
			return mControl.getProperty(name);
		}
	}

	@Override
	public String getAllProperty() {
		
		return mControl.toString();
	}
	
	@Override
	public void addView(View child)
	{
		adapter.getmList().add(child);
		adapter.notifyDataSetChanged();
		initIndicator();
	}
	
	
	/**
	 * Creates a 20x20 pixel dot with 10 pixel margins and then rebuilds the whole row, so dot 0 is
	 * highlighted again whatever page is showing.
	 */
	private void initIndicator() {

			ImageView imgView = new ImageView(mContext);
			LinearLayout.LayoutParams   params_linear=new   LinearLayout.LayoutParams(20,20);
			params_linear.setMargins(10, 10, 10, 10);
			imgView.setLayoutParams(params_linear);
			indicator_imgs.add(imgView);
			//重新设置图片
			ll.removeAllViews();
			for (int i = 0; i < indicator_imgs.size(); i++) 
			{
				if (i == 0) 
				{
					indicator_imgs.get(i).setImageDrawable(dotcurrent);
				}
				else 
				{
					indicator_imgs.get(i).setImageDrawable(dotothers);
				} 
				ll.addView(indicator_imgs.get(i));
			}

	}	

	
	private class MyAdapter extends PagerAdapter {
		private List<View> mList = new ArrayList<View>();

		public MyAdapter() {
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * The stored view is added to the container and also returned as the page key, which is
		 * why isViewFromObject can compare by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mList.get(position));
			return mList.get(position);
		}

		public List<View> getmList() {
			return mList;
		}

		public void setmList(List<View> mList) {
			this.mList = mList;
		}
	}


}
