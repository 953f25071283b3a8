/*
 * Wraps one row of a list and routes that row's touches and clicks back to the owning list. A row
 * is either flat, with a single position, or grouped, with a group index and a child index. The
 * constructor is private, so rows come from the two static factories, which set the fixed id, the
 * owning list, the indices, wrap-content list layout params and the click listener. On touch-down
 * the row tells a UMListViewBase which row is current and forwards the event to that list's touch
 * listener unless it is paused. Clicks call doItemClick on the owning list.
 */
package com.galnovex.uap.um.control.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.control.floating.UMFloatingExpandListViewBase;

public class XListItemView extends RelativeLayout {

	public static final int ROOT_ID = 168;
	/**
	 * Stays -1 until create or setPosition sets it; createGroup leaves it at -1, so a grouped row
	 * reports -1 as the current row on touch-down.
	 */
	private int mPosition = -1;
	private int childPosition;
	private int groupIndex;
	private ListView mList = null;
	private SparseArray<SimpleBinderGroup> binderGroup = new SparseArray<SimpleBinderGroup>();

	private XListItemView(Context context) {
		super(context);
	}

	public int getPosition() {
		return this.mPosition;
	}

	public void setPosition(int aPosition) {
		this.mPosition = aPosition;
	}

	/**
	 * Overwritten on every ACTION_DOWN, before any ACTION_MOVE of the same gesture reads it.
	 */
	float startX = 123456;
	float startY = 0;
	boolean onclickFlag = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获取手指0--按下
			startX = ev.getX();
			startY = ev.getY();

			if (mList != null && mList instanceof UMListViewBase) {
				((UMListViewBase) mList).setCurrentRow(this.getPosition());
				if (!((UMListViewBase) mList).getTouchListener().ismPaused()) {
					((UMListViewBase) mList).getTouchListener().onkeydown(mList, ev);
				}
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// 2--滑动
			int motionX = (int) (ev.getX() - startX);
			// Example: down at x=100 and a move to x=112 give motionX 12, so the move is reported
			// as unhandled and never reaches children. Drift of 10 px or less either way is
			// dispatched normally.
			if (Math.abs(motionX) > 10) {
				return false;
			}
		}
		// Down, up and other actions always pass through normal dispatch, which is what fires the
		// click listener.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The listener reads the position from the view at click time, so a later setPosition on a
	 * recycled row changes which row doItemClick receives.
	 */
	public static XListItemView create(ListView list, int currentPosition) {
		XListItemView item = new XListItemView(list.getContext());
		item.setId(ROOT_ID);
		item.mList = list;
		item.mPosition = currentPosition;
		item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v instanceof XListItemView) {
					XListItemView item = (XListItemView) v;							
					if (item.mList instanceof UMListViewBase) {
						((UMListViewBase) item.mList).doItemClick(item
								.getPosition());
					}
				}
			}
		});
		return item;
	}

	/**
	 * Header rows get no click listener, so tapping them triggers nothing here. Other rows pass
	 * the child index first, then the group index.
	 */
	public static XListItemView createGroup(ListView list, int child,
			int currentPosition, boolean isHeader) {
		XListItemView item = new XListItemView(list.getContext());
		item.setId(ROOT_ID);
		item.mList = list;
		item.childPosition = child;
		item.groupIndex = currentPosition;
		item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		if (!isHeader) {
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v instanceof XListItemView) {
						XListItemView item = (XListItemView) v;
						if (item.mList instanceof UMFloatingExpandListViewBase) {
							((UMFloatingExpandListViewBase) item.mList)
									.doItemClick(item.getmChildPositin(),
											item.getmGroupIndex());
						}
					}
				}
			});
		}
		return item;
	}

	/**
	 * Returns 0 whatever childPosition holds; getmChildPositin returns the stored child index.
	 */
	public int getChildIndex() {
		return 0;
	}

	

	public void setGroupIndex(int groupPosition, int childPosition) {
		this.setmGroupIndex(groupPosition);
		this.setmChildPositin(childPosition);
	}
	
	/**
	 * Stores -1 as the child position; for example, setGroupIndex(3) gives group 3 and child -1.
	 */
	public void setGroupIndex(int groupPosition) {
		this.setGroupIndex(groupPosition,-1);
	}
	public int getmChildPositin() {
		return childPosition;
	}

	public void setmChildPositin(int childPosition) {
		this.childPosition = childPosition;
	}

	public int getmGroupIndex() {
		return groupIndex;
	}

	public void setmGroupIndex(int mGroupIndex) {
		this.groupIndex = mGroupIndex;
	}

	/**
	 * Returns the field itself, so a caller's changes to the map show up in this row.
	 */
	public SparseArray<SimpleBinderGroup> getBinderGroup() {
		return binderGroup;
	}

	public void setBinderGroup(
			SparseArray<SimpleBinderGroup> binderGroup) {
		this.binderGroup = binderGroup;
	}

}
