/*
 * Shows a JSON array from the data context as a plain list, with one TextView for each element.
 * setControl attaches this binder and an internal adapter to a UMListViewBase. dataBinding reads
 * the bound value through getValue, swaps it in as mRows and notifies the adapter, so the count
 * and row views always come from the latest array. Object elements show their scalar field values
 * joined by two spaces.
 */
package com.galnovex.uap.um.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.core.IUMContextAccessor;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列表的绑定器: bindfield指向context中的json数组, 每个元素为一行, 每行显示该行各字段的值
 */
public class UMListBinder extends UMBaseBinder {

	/**
	 * Starts as an empty array, so the adapter reports zero rows before the first dataBinding. In
	 * this class it is replaced as a whole on each refresh, never edited in place.
	 */
	private JSONArray mRows = new JSONArray();

	private BaseAdapter mAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return mRows.length();
		}

		@Override
		public Object getItem(int position) {
			return mRows.opt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView row = new TextView(parent.getContext());
			row.setPadding(20, 20, 20, 20);
			row.setText(rowText(mRows.opt(position)));
			return row;
		}
	};

	public UMListBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}

	@Override
	public void setControl(View v) {
		super.setControl(v);
		// Only a UMListViewBase gets the binder and adapter; any other view is kept as the control
		// but shows nothing from this binder.
		if (v instanceof UMListViewBase) {
			((UMListViewBase) v).setBinder(this);
			((UMListViewBase) v).setAdapter(mAdapter);
		}
	}

	/**
	 * 取context中的数组重新显示
	 */
	@Override
	public void dataBinding() {
		Object rows = getValue();
		// Anything other than a JSONArray (null, an object, a string) empties the list instead of
		// failing. notifyDataSetChanged then makes the list read getCount and getView again.
		mRows = rows instanceof JSONArray ? (JSONArray) rows : new JSONArray();
		mAdapter.notifyDataSetChanged();
	}

	public void bindingAll() {
		dataBinding();
	}

	/**
	 * 已显示的行数
	 */
	public int getCount() {
		return mRows.length();
	}

	/**
	 * 列表头的个数
	 */
	public int getHeadCount() {
		View v = getControl();
		// Gives 0 when there is no control or the control is not a UMListViewBase.
		return v instanceof UMListViewBase ? ((UMListViewBase) v).getHeaderViewsCount() : 0;
	}

	private static String rowText(Object row) {
		// A non-object element is shown through String.valueOf, so a string row appears as it is
		// and a missing element as "null".
		if (!(row instanceof JSONObject))
			return String.valueOf(row);
		StringBuilder sb = new StringBuilder();
		Iterator<?> keys = ((JSONObject) row).keys();
		while (keys.hasNext()) {
			Object v = ((JSONObject) row).opt(keys.next().toString());
			// Nested objects and arrays are skipped, and scalars are joined in the order keys()
			// returns them; e.g. {"a":1,"b":"x","c":[2]} gives "1  x" when the keys come in that
			// order.
			if (v instanceof JSONObject || v instanceof JSONArray)
				continue;
			if (sb.length() > 0)
				sb.append("  ");
			sb.append(v);
		}
		return sb.toString();
	}
}
