/*
 * Renders one data row as a card: a vertical list of "title : value" lines, one per column, with
 * divider lines between them. Each column's title joins the non-empty cells of every header row
 * with "." in row order. Unlike CardAdapter, it recomputes titles on every call and never carries
 * a title down from an empty header cell.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

public class TableItemView extends LinearLayout {
	private static final int bg = Color.parseColor("#EAEAEA");
	private static final int textColor = Color.parseColor("#3c3c3c");
	private static final int lineClr = Color.parseColor("#E2E2E2");

	public TableItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// The background image is looked up again for each new view.
		int resid = UMAttributeHelper.loadImage(context, "rdiv2");
		if (resid > 0)
			setBackgroundResource(resid);
		else
			setBackgroundColor(bg);
	}

	/**
	 * Each call appends lines after any already present. Example: header
	 * [{"0":"Sales"},{"0":"Q1"}] and row {"0":"40"} give "Sales.Q1\t : 40".
	 */
	public void addData(int columnCount,JSONArray header, JSONObject row) {
		for (int i = 0; i < columnCount; i++) {
			TextView tv = new TextView(getContext());
			tv.setTextSize(18);
			tv.setTextColor(textColor);
			tv.setGravity(Gravity.CENTER_VERTICAL + Gravity.LEFT);
			String title = "";
			for(int h = 0;h < header.length();h++){
				JSONObject json = header.optJSONObject(h);
				if( json != null){
					String s = json.optString(""+i);
					// Empty cells are skipped, but repeated titles are joined again, so "A" in two
					// header rows gives "A.A".
					if( Common.isEmpty(s)) continue;
					
					if(Common.isEmpty(title))
						title = s;
					else
						title = title + "." + s;
					
				}
			}
			tv.setText(title + "\t : " + row.optString("" + i));
			if (i != 0) {
				View line = new View(getContext());
				addView(line, ViewGroup.LayoutParams.MATCH_PARENT,1);
				line.setBackgroundColor(lineClr);
			}
			addView(tv, ViewGroup.LayoutParams.MATCH_PARENT,50);
		}
	}
}
