/*
 * Adds pull gestures to the floating-group list. At the top, dragging down grows a header whose
 * inner content normally has height 0. At the bottom, dragging up builds up mPullUp. On release, a
 * header taller than the threshold starts a refresh and a shorter one collapses, and an upward
 * pull past the threshold starts loading more. The refreshing and loading flags stay set until the
 * caller calls stopRefresh or stopLoadMore.
 */
package com.galnovex.uap.um.control.floating;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的悬浮分组列表。
 * 在顶部下拉超过PULL_DELTA松手触发onRefresh; 在底部上拉超过PULL_DELTA松手或点击底部"查看更多"触发onLoadMore。
 */
public class XExpListView extends FloatingExpandableBaseListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	// 手指移动距离与刷新头拉开高度之比
	private final static float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener = null;
	protected View mHeaderView = null;
	protected View mFooterView = null;
	private View mHeaderContent = null;
	private TextView mHeaderText = null;
	private TextView mHeaderTime = null;
	private TextView mFooterText = null;
	private int mPullDelta;

	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	/**
	 * -1 means no gesture is in progress. It is reset on release so the next event takes a fresh
	 * starting point.
	 */
	private float mLastY = -1;
	/**
	 * Upward pull distance for the current gesture, already divided by OFFSET_RADIO.
	 */
	private int mPullUp = 0;

	public XExpListView(Context context) {
		super(context);
		// The threshold is 50 dp in pixels; e.g. 100 px at density 2.0.
		mPullDelta = (int) (50 * context.getResources().getDisplayMetrics().density);

		// 刷新头: 内容高度随下拉变化, 平时为0
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		mHeaderText = new TextView(context);
		mHeaderText.setText("下拉刷新");
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderTime = new TextView(context);
		mHeaderTime.setGravity(Gravity.CENTER);
		header.addView(mHeaderText);
		header.addView(mHeaderTime);
		// Height 0 hides the header. Only this inner layout's height changes, while headerWrap
		// stays in place as the list's header row.
		header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = header;
		LinearLayout headerWrap = new LinearLayout(context);
		headerWrap.addView(header);
		mHeaderView = headerWrap;
		// Added as a non-selectable header, so getFirstVisiblePosition() == 0 means the refresh
		// header row is showing.
		addHeaderView(mHeaderView, null, false);

		// 加载更多
		mFooterText = new TextView(context);
		mFooterText.setText("查看更多");
		mFooterText.setTextColor(Color.DKGRAY);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setPadding(0, mPullDelta / 4, 0, mPullDelta / 4);
		// Tapping the footer loads more without a pull, subject to the same checks in
		// startLoadMore.
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView = mFooterText;
		addFooterView(mFooterView, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	public void stopRefresh() {
		// The caller invokes this when its refresh work ends. Clearing the flag first lets the
		// label update again and collapses the header.
		mPullRefreshing = false;
		mHeaderText.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterText.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights are clamped to 0. While refreshing, the label keeps the text
		// startRefresh set.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
		if (!mPullRefreshing) {
			// E.g. with a 100 px threshold, 120 px shows the release prompt and 100 px or less the
			// pull prompt, matching the strict > used on release.
			mHeaderText.setText(lp.height > mPullDelta ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderText.setText("正在刷新...");
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Returns early when loading is disabled or already running, so repeated taps or pulls
		// start only one load.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterText.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Handles a gesture whose ACTION_DOWN never reached this method, so the first move gives a
		// dy of 0 rather than a jump measured from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen Y is used so the distance is not affected by the list's own scrolling.
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulling down at the top grows the header by dy/1.8, so a 90 px drag adds 50 px. Once
			// the header is open it also follows upward moves until it shrinks back to 0.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (dy / OFFSET_RADIO));
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1 && (mPullUp > 0 || dy < 0)) {
				mPullUp = Math.max(mPullUp - (int) (dy / OFFSET_RADIO), 0);
			}
			break;
		// Every other action, including ACTION_UP and ACTION_CANCEL, is handled as a release.
		default:
			mLastY = -1;
			// While a refresh is running the header keeps its height; otherwise a header not past
			// the threshold collapses.
			if (getHeaderHeight() > mPullDelta && mEnablePullRefresh && !mPullRefreshing) {
				startRefresh();
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			if (mPullUp > mPullDelta) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		// The event is always passed on to the list, so normal scrolling continues during pulls.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
