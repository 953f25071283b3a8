/*
 * Adapts a JSON array of group objects into an expandable list whose group and child rows are
 * built from the owning floating list view's item templates. `setControl` must run first, because
 * every other method reads settings from that view. It also wraps this adapter before installing
 * it. `dataAll` replaces the groups and expands every one. Each group's children are read from the
 * JSON array stored under the view's row key. As each row is built, the view's script method, if
 * one is set, is called with the row's indexes and JSON.
 */
package com.galnovex.uap.um.control.floating;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.control.list.XListItemView;
import com.galnovex.uap.um.core.UMActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ListView适配器类
 */
@SuppressLint("UseSparseArrays")
public class UMFloatingExpAdapter extends BaseExpandableListAdapter {

	private final static String TAG = UMFloatingExpAdapter.class.getSimpleName();

	/**
	 * One JSON object per group; each object's children live in the array found under
	 * `mView.getRow()`.
	 */
	protected ArrayList<JSONObject> mDataGroup = new ArrayList<JSONObject>();
	public static final int IDRES = 0x7FF20000;
	public static final String IDREVALUE = "*";
	private UMFloatingExpandListViewBase mView;

	@Override
	public int getGroupCount() {
		return mDataGroup.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mDataGroup.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Counts flattened rows, groups plus all children. For example, two groups holding 3 and 0
	 * children give 2 + 3 = 5.
	 */
	public int getCount() {
		int cont = 0;
		for (int i = 0; i < getGroupCount(); i++) {
			cont += getChildrenCount(i);
		}
		return getGroupCount()+cont;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		JSONObject gop = (JSONObject) getGroup(groupPosition);
		XListItemView rsView;
		// A new row wraps a fresh group template; a recycled row only has its indexes updated, and
		// the script call below refills it.
		if (convertView == null) {
			rsView = XListItemView.createGroup(mView, -1, groupPosition, true);
			rsView.setGroupIndex(groupPosition);
			SimpleBinderGroup group = new SimpleBinderGroup();
			View rsViewSubItem = mView.getItemView(mView.GROUPLAYOUT, group, groupPosition);
			rsView.addView(rsViewSubItem);
		} else {
			rsView = (XListItemView) convertView;
			rsView.setGroupIndex(groupPosition);
		}
		if (!TextUtils.isEmpty(mView.mJsMethod)) {
			toJSMethodGroup(groupPosition,  gop);
		}
		return rsView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int cont = 0;
		try {
			// A group without the row key (or with a non-array value) logs the exception and
			// counts as having 0 children.
			cont = this.mDataGroup.get(groupPosition).getJSONArray(mView.getRow()).length();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cont;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		JSONObject jsonObject = null;
		try {
			// Returns null when the group has no child array under the row key.
			jsonObject = this.mDataGroup.get(groupPosition).getJSONArray(mView.getRow()).getJSONObject(childPosition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		JSONObject row = (JSONObject) getChild(groupPosition,  childPosition);
		XListItemView rsView;
		if (convertView == null) {
			SimpleBinderGroup group = new SimpleBinderGroup();
			rsView = XListItemView.createGroup(mView, childPosition, groupPosition, false);
			rsView.setGroupIndex(groupPosition, childPosition);

			View rsViewSubItem = mView.getItemView(mView.CHILDLAYOUT, group, groupPosition+childPosition);
			rsView.addView(rsViewSubItem);
		} else {
			rsView = (XListItemView) convertView;
			rsView.setGroupIndex(groupPosition, childPosition);
		}

		if (!TextUtils.isEmpty(mView.mJsMethod)) {
			this.toJSMethodChild(groupPosition, childPosition, row);
		}

		// 颜色切换
		if ((mView.getOddNumberColor() != 0 || mView.getOddNumberImg() != 0)
				&& (childPosition % 2 != 0)) {
			if (mView.getOddNumberColor() != 0) {
				rsView.setBackgroundColor(mView.getOddNumberColor());
			} else {
				rsView.setBackgroundResource(mView.getOddNumberImg());
			}
		}
		// Children with an even index, for example 0 and 2, take the even styling with the same
		// colour-over-image rule.
		if ((mView.getEvenNumberColor() != 0 || mView.getEvenNumberImg() != 0)
				&& (childPosition % 2 == 0)) {
			if (mView.getEvenNumberColor() != 0) {
				rsView.setBackgroundColor(mView.getEvenNumberColor());
			} else {
				rsView.setBackgroundResource(mView.getEvenNumberImg());
			}
		}
		return rsView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Must be called before any data or view callbacks, since every other method dereferences
	 * `mView`. The view gets the wrapper adapter, not this one, while it keeps this instance as
	 * its binder.
	 */
	public void setControl(View v) {
		mView = (UMFloatingExpandListViewBase) v;
		mView.setmBinder(this);
		FloatingExpBaseListAdapter wrapperAdapter = new FloatingExpBaseListAdapter(this);
		mView.setAdapter(wrapperAdapter);

	}

	/**
	 * Expects `value` to be a JSON array of objects. A parse failure throws before any group is
	 * added, leaving the list empty because it was cleared first.
	 */
	public void dataAll(String value) throws JSONException {
		if (this.mDataGroup == null) {
			this.mDataGroup = new ArrayList<JSONObject>();
		}
		this.mDataGroup.clear();
		JSONArray jsonArray = new JSONArray(value);
		for(int i = 0; i < jsonArray.length(); i++){
			this.mDataGroup.add(jsonArray.getJSONObject(i));
		}
		// Expands every group so all children show as soon as data is loaded.
		for (int i = 0; i < getGroupCount(); i++) {
			mView.expandGroup(i);
		}
	}

	/**
	 * Hands the script method the child's group and child indexes and its JSON text, with
	 * `itemtype` set to "child".
	 */
	private void toJSMethodChild(int groupPosition, int childPosition,  JSONObject data) {
		UMEventArgs args = new UMEventArgs((UMActivity) mView.getContext());
		args.put("itemtype", "child");
		args.put("groupindex", groupPosition);
		args.put("childindex", childPosition);
		args.put("row", data.toString());
		args.getUMActivity().run(mView.mJsMethod, args, mView);
	}
	
	/**
	 * Group rows send `position` and `groupindex` with the same index and `itemtype` set to
	 * "group".
	 */
	private void toJSMethodGroup(int groupPosition,  JSONObject data) {
		UMEventArgs args = new UMEventArgs((UMActivity) mView.getContext());
		args.put("itemtype", "group");
		args.put("position",groupPosition);
		args.put("itemtype", "group");
		args.put("groupindex", groupPosition);
		args.put("row", data.toString());
		args.getUMActivity().run(mView.mJsMethod, args, mView);
	}


}
