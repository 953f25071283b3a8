/*
 * A vertical scroll view that never auto-scrolls to bring a requested child rectangle into view,
 * and that can stop intercepting touches so its children get them. setProperty handles scrollbar,
 * scroll-position, intercept and sliding-style names itself. Some of these are also forwarded to a
 * ThirdControl, which serves every other property, lifecycle call, event and property query. A
 * HorizontalScrollView is built at construction for horizontal scrollbar settings.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMScrollView extends ScrollView implements UMControl
{

	public boolean sliding_style;// 为ture表示横向滑动
	private HorizontalScrollView hs = null;
	/**
	 * Defaults to true, so the view intercepts touches like a normal ScrollView until
	 * "InterceptTouch" is set to "false".
	 */
	private boolean mInterceptTouchEvent = true;
	protected ThirdControl mControl = new ThirdControl(this);

	public UMScrollView(Context pContext)
	{
		super(pContext);
		this.initScroll();
	}

	public UMScrollView(Context pContext, AttributeSet pAttrs)
	{
		super(pContext, pAttrs);
		this.initScroll();
	}

	public UMScrollView(Context pContext, AttributeSet pAttrs, int pDefStyle)
	{
		super(pContext, pAttrs, pDefStyle);
		this.initScroll();
	}

	/**
	 * 这是用来计算获取到的svrect是当你对其子view调用requestrectvisible方法的
	 * 时候 如果子view的rect在当前屏幕不可见的时候 屏幕滚动到你看到子view的偏移量。
	 * 这里我们不需要当子view不在屏幕可见时进行的自动滚动相应的逻辑，
	 * 所以直接返回0，不做滚动
	 */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect)
	{
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// When interception is off this returns false, so every touch goes through to the children
		// and this view never starts a scroll from it.
		return mInterceptTouchEvent ? super.onInterceptTouchEvent(ev)
				: mInterceptTouchEvent;
	}

	@SuppressLint("NewApi") private void initScroll()
	{
		hs = new HorizontalScrollView(this.getContext());
		hs.setHorizontalScrollBarEnabled(false);// 隐藏滚动条
		hs.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		hs.setFillViewport(true);
		// Overscroll mode was added at API 9, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
		{
			hs.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
			this.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	@Override
	public void addView(View pChild)
	{
		super.addView(pChild);
	}

	@Override
	public void setProperty(String name, String value)
	{

		// Checked on its own, before the chain below, so this name also reaches
		// mControl.setProperty through the final branch.
		if (name.equalsIgnoreCase("InterceptTouch"))
		{
			// Any value other than exactly "false" turns interception on.
			mInterceptTouchEvent = !(value.equals("false"));
		}

		if (name.equalsIgnoreCase("hscrollenabled"))
		{
			// Only the horizontal view's scrollbar is changed, and this name is not forwarded to
			// mControl.
			this.setHScrollView(value);
		} else
		{
			if (name.equalsIgnoreCase("vscrollenabled"))
			{
				if (value.equalsIgnoreCase("auto"))
				{
					this.setScrollbarFadingEnabled(true);
				} else if (value.equalsIgnoreCase("always"))
				{
					this.setScrollbarFadingEnabled(false);
				}
			}
			// "vscrollenabled" is not "scrollTo", so it too falls to the else branch and is
			// forwarded to mControl.
			if (name.equalsIgnoreCase("scrollTo"))
			{
				if (value.equalsIgnoreCase("start"))
				{
					// 这个地方是重要的地方 在后台线程改 要用在uithread里改
					post(new Runnable()
					{

						@Override
						public void run()
						{
							UMScrollView.this.fullScroll(ScrollView.FOCUS_UP);

						}
					});
				} else if (value.equalsIgnoreCase("end"))
				{
					// Posting runs fullScroll on the UI thread once queued layout has run, so the
					// scroll uses the child's final height.
					post(new Runnable()
					{

						@Override
						public void run()
						{
							UMScrollView.this.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				}
			} else
			{
				if (name.equalsIgnoreCase("sliding_style"))
				{
					if (value.equalsIgnoreCase("vertical"))
					{
						this.sliding_style = false;
					} else if (value.equalsIgnoreCase("horizontal"))
					{
						this.sliding_style = true;
					}
				}
				// Forwarded even for "sliding_style", so both this flag and mControl see the
				// value.
				mControl.setProperty(name, value);
			}
		}

	}

	private void setHScrollView(String value)
	{
		if (value.equalsIgnoreCase("auto"))
		{
			hs.setScrollbarFadingEnabled(true);
		} else if (value.equalsIgnoreCase("always"))
		{
			hs.setScrollbarFadingEnabled(false);
		}
	}

	@Override
	public void init()
	{
		mControl.init();
	}

	@Override
	public void setup()
	{
		mControl.setup();
	}

	@Override
	public void setProperty(UMAttributeSet pParams)
	{
		mControl.setProperty(pParams);
	}

	@Override
	public void setEvent(String eventName, OnEventListener l)
	{
		mControl.setEvent(eventName, l);
	}

	@Override
	public String getProperty(String name)
	{
		return mControl.getProperty(name);
	}

    @Override
    public String getAllProperty() {
        return mControl.toString();
    }

}
