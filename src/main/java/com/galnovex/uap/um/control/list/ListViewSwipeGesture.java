/*
 * A touch listener for a ListView. A down removes any shown button and records the start X and the
 * row under the finger. An up more than 60dp further left adds a delete TextView on the right of
 * that row. mDelButton tracks the one shown button, and resetlist removes it. The row must be a
 * RelativeLayout. Tapping the button removes it and raises ondelete on the ThirdControl with the
 * row position.
 */
package com.galnovex.uap.um.control.list;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * 列表的滑动删除: 启用后在一行上向左滑动超过一定距离, 行的右侧出现删除按钮, 点击按钮触发控件的"ondelete"事件(参数position为该行在列表中的位置)
 */
public class ListViewSwipeGesture implements View.OnTouchListener {
	public static final String ON_DELETE = "ondelete";

	private ListView mList;
	private Context mContext;
	private ThirdControl mControl;
	private boolean mEnabled = true;
	private String imgNormal = null;
	private String imgNormalPress = null;
	private String imgNormalColor = null;
	private View mDelButton = null;
	private float mDownX;
	private int mDownPosition = ListView.INVALID_POSITION;
	private int mSlop;

	public ListViewSwipeGesture(ListView list, Context context, ThirdControl control) {
		mList = list;
		mContext = context;
		mControl = control;
		// Converts 60dp to pixels, e.g. 120 px at density 2.0.
		mSlop = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
		if (!enabled) {
			resetlist();
		}
	}

	public boolean ismPaused() {
		return !mEnabled;
	}

	public void setImgNormal(String img) {
		imgNormal = img;
	}

	public void setImgNormalPress(String img) {
		imgNormalPress = img;
	}

	public void setImgNormalColor(String color) {
		imgNormalColor = color;
	}

	/**
	 * 去掉已显示的删除按钮
	 */
	public void resetlist() {
		if (mDelButton != null && mDelButton.getParent() != null) {
			((ViewGroup) mDelButton.getParent()).removeView(mDelButton);
		}
		mDelButton = null;
	}

	/**
	 * 行收到按下事件时调用, 记下起点和所在行
	 */
	public void onkeydown(ListView list, MotionEvent ev) {
		mDownX = ev.getRawX();
		// The raw, screen-relative X is compared with the up's raw X. The row comes from the
		// event's own coordinates and is INVALID_POSITION when the touch is not over a row.
		mDownPosition = list.pointToPosition((int) ev.getX(), (int) ev.getY());
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (ismPaused()) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			resetlist();
			onkeydown(mList, ev);
			break;
		case MotionEvent.ACTION_UP:
			// Only a leftward move counts; a swipe to the right gives a negative distance.
			// Returning true consumes the up, so the list gets no click for this gesture.
			if (mDownPosition != ListView.INVALID_POSITION && mDownX - ev.getRawX() > mSlop) {
				showDelete(mDownPosition);
				return true;
			}
			break;
		}
		return false;
	}

	private void showDelete(final int position) {
		// The child index is the position minus the first visible position. A row scrolled off
		// screen gives null, and no button is added.
		View row = mList.getChildAt(position - mList.getFirstVisiblePosition());
		if (!(row instanceof RelativeLayout)) {
			return;
		}
		TextView btn = new TextView(mContext);
		btn.setText("删除");
		btn.setTextColor(Color.WHITE);
		btn.setPadding(30, 0, 30, 0);
		btn.setGravity(android.view.Gravity.CENTER);
		if (imgNormal != null) {
			btn.setBackgroundResource(UMAttributeHelper.loadImage(mContext, imgNormal));
		} else {
			btn.setBackgroundColor(imgNormalColor != null ? Color.parseColor(imgNormalColor) : Color.RED);
		}
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetlist();
				// The context is cast to UMActivity, so the list must live in one.
				UMEventArgs args = new UMEventArgs((UMActivity) mContext);
				args.put("position", position);
				mControl.onEvent(ON_DELETE, mList, args);
			}
		});
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		((RelativeLayout) row).addView(btn, lp);
		mDelButton = btn;
	}
}
