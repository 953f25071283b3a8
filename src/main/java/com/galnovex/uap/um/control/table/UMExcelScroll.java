/*
 * A ScrollView that copies its vertical offset onto a linked UMExcelScroll. It reports each scroll
 * to a listener, with whether the bottom has been reached.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * 纵向滚动面板: 滚动时让关联的另一块(mView)滚到同一位置, 并报告是否已到底部
 */
public abstract class UMExcelScroll extends ScrollView {

	public interface OnScrollListener {
		void onScroll(UMExcelScroll v, boolean isBottom);
	}

	// 同步滚动的另一块
	protected UMExcelScroll mView = null;
	private OnScrollListener mListener = null;

	public UMExcelScroll(Context context) {
		super(context);
	}

	public void setScrollView(UMExcelScroll view) {
		mView = view;
	}

	public void setOnScrollListener(OnScrollListener l) {
		mListener = l;
	}

	/**
	 * 显示或隐藏底部的刷新提示
	 */
	public abstract void setRefreshVisiable(int value);

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// This check ends the echo: when the linked view reports t back, this view is already at t
		// and does not scroll again.
		if (mView != null && mView.getScrollY() != t) {
			mView.scrollTo(mView.getScrollX(), t);
		}
		if (mListener != null) {
			View child = getChildAt(0);
			// At the bottom when the offset plus the view height reaches the child's height, e.g.
			// 400 + 600 against a 1000-pixel child.
			boolean isBottom = child != null && t + getHeight() >= child.getHeight();
			mListener.onScroll(this, isBottom);
		}
	}
}
