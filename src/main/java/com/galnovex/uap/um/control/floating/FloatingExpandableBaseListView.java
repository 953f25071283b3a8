/*
 * An ExpandableListView that, after drawing its rows, paints a copy of the first visible group's
 * header at the top edge. The header view comes from the adapter and is cached together with its
 * group number. It is rebuilt only when the group changes or a new adapter is set. When the next
 * group's header row comes within the floating header's height of the top, the copy is shifted up
 * by the overlap. A listener, if set, receives the view, the shift and the group after each draw.
 */
package com.galnovex.uap.um.control.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组标题悬浮的可展开列表: 滚动时当前分组的标题画在列表顶部, 被下一个分组的标题顶上去
 */
public class FloatingExpandableBaseListView extends ExpandableListView {

	public interface OnScrollFloatingGroupListener {
		void onScrollFloatingGroupListener(View floatingGroupView, int scrollY, int groupPosition);
	}

	private OnScrollFloatingGroupListener mFloatingListener = null;
	private ExpandableListAdapter mAdapter = null;
	private View mFloatingView = null;
	private int mFloatingGroup = -1;

	public FloatingExpandableBaseListView(Context context) {
		super(context);
	}

	public void setOnScrollFloatingGroupListener(OnScrollFloatingGroupListener l) {
		mFloatingListener = l;
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		mAdapter = adapter;
		// Clearing the cache forces the floating header to be rebuilt from the new adapter.
		mFloatingView = null;
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mAdapter == null || getChildCount() == 0) {
			return;
		}
		// 第一个可见行所在的分组; 在列表头(刷新头)上时不悬浮
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(packed);
		if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0
				|| group >= mAdapter.getGroupCount()) {
			return;
		}
		if (mFloatingView == null || group != mFloatingGroup) {
			// With a null convertView the adapter makes a separate view, not one of the list's
			// rows, and the group is always drawn as expanded.
			mFloatingView = mAdapter.getGroupView(group, true, null, this);
			mFloatingGroup = group;
		}
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		mFloatingView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Measured to the padded width with unbounded height and laid out at 0,0. It is never
		// added as a child; it is only drawn onto the translated canvas.
		mFloatingView.layout(0, 0, w, mFloatingView.getMeasuredHeight());
		// 下一个分组的标题到达时把悬浮标题往上推
		int scrollY = 0;
		// If the next header's row is on screen and its top is above the floating header's bottom,
		// the floating header is shifted up by the difference. E.g. a 60 px header with the next
		// header's top at 40 gives scrollY -20. The group + 1 check skips this for the last group.
		int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
		int nextIndex = nextFlat - getFirstVisiblePosition();
		if (group + 1 < mAdapter.getGroupCount() && nextIndex >= 0 && nextIndex < getChildCount()) {
			int top = getChildAt(nextIndex).getTop();
			if (top < mFloatingView.getMeasuredHeight()) {
				scrollY = top - mFloatingView.getMeasuredHeight();
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), scrollY);
		mFloatingView.draw(canvas);
		canvas.restore();
		if (mFloatingListener != null) {
			mFloatingListener.onScrollFloatingGroupListener(mFloatingView, scrollY, group);
		}
	}
}
