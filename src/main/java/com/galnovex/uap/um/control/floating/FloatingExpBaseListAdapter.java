/*
 * Wraps another BaseExpandableListAdapter and passes every call overridden here to it, including
 * observer registration. Because the observers live on the inner adapter, changes it announces
 * reach the list. Calling notifyDataSetChanged on the wrapper itself reaches none of them. Methods
 * not overridden here use BaseExpandableListAdapter's own versions, not the inner adapter's.
 */
package com.galnovex.uap.um.control.floating;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * 包装一个可展开列表的适配器交给FloatingExpandableBaseListView显示, 各方法都转给被包装的适配器
 */
public class FloatingExpBaseListAdapter extends BaseExpandableListAdapter {
	private BaseExpandableListAdapter mInner;

	public FloatingExpBaseListAdapter(BaseExpandableListAdapter inner) {
		mInner = inner;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers are registered on the inner adapter, so the list refreshes when the inner
		// adapter calls notifyDataSetChanged.
		mInner.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mInner.unregisterDataSetObserver(observer);
	}

	@Override
	public int getGroupCount() {
		return mInner.getGroupCount();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mInner.getChildrenCount(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mInner.getGroup(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mInner.getChild(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids, child ids and hasStableIds all come from the inner adapter, so the wrapper
		// keeps the inner adapter's id scheme.
		return mInner.getGroupId(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return mInner.getChildId(groupPosition, childPosition);
	}

	@Override
	public boolean hasStableIds() {
		return mInner.hasStableIds();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Group and child views, including any reuse of convertView, are built by the inner
		// adapter.
		return mInner.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return mInner.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return mInner.isChildSelectable(groupPosition, childPosition);
	}
}
