/*
 * Shows data rows as cards in a list: each added JSON row becomes one card with a "title : value"
 * line per column, separated by thin divider lines. Rows are kept in insertion order and looked up
 * by position. Column keys are the column index as a string ("0", "1", ...). Header rows passed to
 * setTitle are combined per column by getColumnTitle, and the result is cached the first time that
 * column is drawn. Header rows set after that point do not change a title already cached.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.common.Common;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardAdapter extends BaseAdapter {
	/**
	 * Used only when the "rdiv2" image resource cannot be resolved.
	 */
	private static final int bg = Color.parseColor("#EAEAEA");
	private static final int textColor = Color.parseColor("#3c3c3c");
	private static final int lineClr = Color.parseColor("#E2E2E2");

	private ArrayList<JSONObject> mData = new ArrayList<JSONObject>();

	private JSONArray mTitle = new JSONArray();
	private Context ctx = null;
	private int mColumnCount = 1;
	/**
	 * -1 means the image has not been looked up yet. After the first getView it holds loadImage's
	 * result. A negative result causes another lookup on the next getView, while 0 falls back to
	 * the plain colour without a new lookup.
	 */
	private int resid = -1;
	/**
	 * Combined column titles keyed by column index, filled lazily by getColumnTitle and never
	 * cleared.
	 */
	private HashMap<Integer, String> titles = new HashMap<Integer, String>();

	public CardAdapter(Context context) {
		ctx = context;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return getJSONItem(position);
	}

	public JSONObject getJSONItem(int position) {
		// Positions at or past the end return null instead of throwing.
		return (position < mData.size()) ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject row = getJSONItem(position);
		// convertView is ignored, so a new view tree is built for every call: a padded outer
		// layout holding the inner layout that carries the card background.
		LinearLayout root = new LinearLayout(ctx);
		root.setPadding(20, 10, 20, 10);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout rdiv = new LinearLayout(ctx);
		root.addView(rdiv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rdiv.setOrientation(LinearLayout.VERTICAL);
		if (resid < 0)
			resid = UMAttributeHelper.loadImage(ctx, "rdiv2");
		if (resid > 0){
			rdiv.setBackgroundResource(resid);
		}
		else{
			rdiv.setBackgroundColor(bg);
		}

		for (int i = 0; i < mColumnCount; i++) {
			TextView tv = new TextView(ctx);
			tv.setTextSize(18);
			tv.setTextColor(textColor);
			tv.setGravity(Gravity.CENTER_VERTICAL + Gravity.LEFT);
			String title = getColumnTitle(i);
			// optString gives "" for a missing key. For example, a column titled "Price" with
			// value 12 renders as "Price\t : 12".
			tv.setText(title + "\t : " + row.optString("" + i));
			// Dividers go before every line except the first, so n columns produce n-1 one-pixel
			// dividers.
			if (i != 0) {
				View line = new View(ctx);
				rdiv.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
				line.setBackgroundColor(lineClr);
			}
			// Each line has a fixed height of 50 pixels.
			rdiv.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, 50);
		}
		return root;
	}

	// Joins the header rows' titles for a column with "." and caches the result;
	// an empty header cell inherits the title from the row above.
	private String getColumnTitle(int i) {
		String ret = "";
		if (titles.containsKey(i))
			ret = titles.get(i);
		else {
			String t = "";
			for (int h = 0; h < mTitle.length(); h++) {
				JSONObject json = mTitle.optJSONObject(h);
				if (json != null) {
					String s = json.optString("" + i);
					// An empty cell inherits the previous header row's title, and a cell equal to
					// that title is skipped. So a title spanning several header rows appears once.
					// Example: rows {"0":"Sales"}, {"0":""}, {"0":"Q1"} give "Sales.Q1".
					if (Common.isEmpty(s)) {
						s = t;
					}
					if (Common.isEmpty(s) || s.equals(t)) {
						continue;
					}
					t = s;
					if (Common.isEmpty(ret) || ret.equals(s))
						ret = s;
					else
						ret = ret + "." + s;
				}
			}
			// Empty results are cached too; such a column renders as "\t : value".
			titles.put(i, ret);
		}
		return ret;
	}

	public void setTitle(JSONArray json) {
		mTitle = json;
	}

	public void setColumnCount(int count) {
		// Counts below 1 are ignored, so every card keeps at least one line.
		if (count >= 1)
			mColumnCount = count;
	}

	public void addItem(JSONObject row) {
		mData.add(row);
	}

}
