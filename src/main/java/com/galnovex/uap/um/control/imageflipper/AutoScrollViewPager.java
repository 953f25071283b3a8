/*
 * Turns pages with a Runnable on the main-thread Handler; the Runnable posts itself again every
 * INTERVAL ms while it stays scheduled. Attaching to a window starts it and detaching stops it.
 */
package com.galnovex.uap.um.control.imageflipper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 自动翻页的ViewPager: 显示在窗口上时每隔INTERVAL毫秒翻到下一页, 最后一页之后回到第一页; 手指按下时暂停, 抬起后重新计时
 */
public class AutoScrollViewPager extends ViewPager {
	public static final int INTERVAL = 3000;

	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean isAuto = false;

	private Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				// Wraps to the first page after the last, e.g. with 4 pages, index 3 becomes 0.
				// With 0 or 1 pages it only reschedules.
				setCurrentItem((getCurrentItem() + 1) % count);
			}
			mHandler.postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public void startAutoScroll() {
		isAuto = true;
		// Removing first keeps only one callback pending, so repeated starts do not speed up
		// paging.
		mHandler.removeCallbacks(mScroll);
		mHandler.postDelayed(mScroll, INTERVAL);
	}

	public void stopAutoScroll() {
		isAuto = false;
		mHandler.removeCallbacks(mScroll);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch down cancels the pending turn. Up or cancel restarts the full interval, unless
		// auto-scroll was stopped.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mHandler.removeCallbacks(mScroll);
		} else if (isAuto && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}
}
