/*
 * A table view whose layout and contents are driven by string properties, plus a createView path
 * that fills it from a local database. setProperty unescapes the value and then takes one of three
 * paths. It either changes layout settings on the table and tableInfo, stores raw JSON in the
 * activity's UMContext for the columns, rows, merges and cells keys, or parses JSON for the
 * matching bind- keys and applies it row by row, column by column or cell by cell. Every key,
 * handled or not, is also passed to the ThirdControl, which answers getProperty.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.control.table.TableBase;
import com.galnovex.uap.um.control.table.style.StyleFactory;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.UMDataBase;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMTable extends TableBase implements UMThirdControl {
	private Cursor c;
	private UMLabel tv;
	private UMDataBase umDB;
	String sql = "select * from ReportDataItemCache;";

	public UMTable(Context context) {
		super(context);
		this.context = context;

		// mControl is already set by its field initializer when this runs, so setProperty can
		// forward to it.
		this.setProperty("style", "default");
	}

	/**
	 * Turns each query row into a JSON object keyed by column index and adds it as a table row. The
	 * first column is fixed and the first row is the header.
	 */
	public void createView() {
		// Each call reopens the database and reruns sql; the result's column count becomes the
		// table's column count before any row is added.
		umDB = new UMDataBase(context);
		umDB.openDB("U8abcdefg.db");
		c = UMDataBase.querySql(sql);
		int rowCount = c.getCount();
		int columnCount = c.getColumnCount();
		setColumn(columnCount);
		setFixedColumn(1);
		setHeadRow(1);
		Log.v("tag", "rowCount:" + rowCount + "  columnCount:" + columnCount);
		if (c != null && rowCount > 0) {
			c.moveToFirst(); // 将游标移到第一行
			JSONObject result = null;
			JSONArray data = null;
			try {
				result = new JSONObject();
				data = new JSONArray();
				int i = 0;
				int j = 0;
				do {
					JSONObject item = new JSONObject();
					// For a row ("East", "12") this builds {"0":"East","1":"12"}.
					for (i = 0; i < columnCount; i++) {

						String value = c.getString(i);
						item.put(String.valueOf(i), value);
					}
					data.put(item);
					j++;
				} while (c.moveToNext());
				Log.v("json", data.toString());
				if (data.length() < 1) {
					removeTableRefreshEvent();
				}
				for (i = 0; i < data.length(); i++) {
					JSONObject addItem = data.getJSONObject(i);
					addRow(addItem, 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 统一处理属性函数
	 * 
	 * @param key
	 * @param value
	 */
	public void setProperty(String key, String value) {
		// Turns escaped quotes into plain ones before any parsing, e.g. {\"col\":1} becomes
		// {"col":1}; the unescaped value is also what reaches mControl.
		value = value.replace("\\\"", "\"");
		// table-style is tested outside the chain below: "table" in any case switches to table
		// layout and every other value to card layout.
		if (key.equalsIgnoreCase("table-style")) {
			if (value.equalsIgnoreCase("table")) {
				switchToTable();
			} else {
				switchToCard();
			}
		}

		if (key.equalsIgnoreCase("column")) {
			// Integer.parseInt throws NumberFormatException on text such as "3px"; the size keys
			// below go through UMAttributeHelper.getSize instead.
			int count = Integer.parseInt(value);
			setColumn(count);
		} else if (key.equalsIgnoreCase("fixedColumn")) {
			int fixedcount = Integer.parseInt(value);
			tableInfo.setFixedColumn(fixedcount);
			setFixedColumn(fixedcount);
		} else if (key.equalsIgnoreCase("headerRow")) {
			int headerRow = UMAttributeHelper.getSize(value);
			setHeadRow(headerRow);
			tableInfo.setHeaderRow(headerRow);
		} else if (key.equalsIgnoreCase("columnWidth")) {
			int columnWidth = UMAttributeHelper.getSize(value);
			setDefaultColumnWidth(columnWidth);
			tableInfo.setColumnWidth(columnWidth);
		} else if (key.equalsIgnoreCase("rowHeight")) {
			int rowHeight = UMAttributeHelper.getSize(value);
			tableInfo.setRowHeight(rowHeight);
		}

		else if (key.equalsIgnoreCase("style")) {
			setStyle(StyleFactory.getStyle(value));
		}

		else if (key.equalsIgnoreCase("columns")) {
			// These four keys only store the raw JSON under tabledata_ plus the bind- key, e.g.
			// tabledata_bind-rows; they do not change the table here.
			bindPush("bind-columns", value);
		} else if (key.equalsIgnoreCase("rows")) {
			bindPush("bind-rows", value);
		} else if (key.equalsIgnoreCase("merges")) {
			bindPush("bind-merges", value);
		} else if (key.equalsIgnoreCase("cells")) {
			bindPush("bind-cells", value);
		}

		else if (key.equalsIgnoreCase("bind-columns")) {
			pushColumns(value);
		} else if (key.equalsIgnoreCase("bind-rows")) {
			pushRows(value);
		} else if (key.equalsIgnoreCase("bind-merges")) {
			mergeCell(value);
		} else if (key.equalsIgnoreCase("bind-cells")) {
			pushCells(value);
		}

		mControl.setProperty(key, value);
	}

	private void bindPush(String key, String value) {
		// The cast requires the view's context to be a UMActivity.
		UMActivity activity = (UMActivity) this.getContext();
		if (activity != null) {
			activity.getUMContext().setValue("tabledata_" + key, value);
		}
	}

	/**
	 * Expects {"row":[{"row":2,"height":"40"}]}; every key other than row becomes a row property,
	 * here setRowProperty(2, "height", "40").
	 */
	private void pushRows(String value) throws Error {
		try {
			JSONObject data = new JSONObject(value);
			JSONArray array = data.getJSONArray("row");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				int row = item.getInt("row");

				Iterator<?> prop = item.keys();
				while (prop.hasNext()) {
					String key = prop.next().toString();

					if (!key.equalsIgnoreCase("row")) {
						setRowProperty(row, key, item.getString(key));
					}
				}
			}
		} catch (Exception e) {
			// Any JSON or property failure is rethrown as an unchecked Error, so one bad entry
			// stops the rest of the batch after earlier entries are applied.
			throw new Error(e);
		}
	}

	private void pushColumns(String value) throws Error {
		try {
			JSONObject data = new JSONObject(value);
			JSONArray array = data.getJSONArray("column");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				int col = item.getInt("col");

				// Only width is read; optString yields an empty string when it is missing, and a
				// width that Common.isEmpty rejects leaves the column unchanged.
				String w = item.optString("width");
				if (!Common.isEmpty(w)) {
					setColumnProperty(col, "width", w);
				}
			}
		} catch (Exception e) {
			throw new Error(e);
		}
	}

	private void pushCells(String value) throws Error {
		try {
			JSONObject data = new JSONObject(value);
			JSONArray array = data.getJSONArray("cell");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				int col = item.getInt("col");
				int row = item.getInt("row");

				Iterator<?> prop = item.keys();
				while (prop.hasNext()) {
					String key = prop.next().toString();
					// col and row locate the cell; each other key, e.g. "text":"x" with col 1 and
					// row 3, becomes setCellProperty(1, 3, "text", "x").
					if (!key.equalsIgnoreCase("col")
							&& !key.equalsIgnoreCase("row")) {
						setCellProperty(col, row, key, item.getString(key));
					}
				}
			}
		} catch (Exception e) {
			throw new Error();
		}
	}

	private void mergeCell(String value) throws Error {
		try {
			JSONObject data = new JSONObject(value);
			JSONArray array = data.optJSONArray("merge");
			// A value without a merge array is ignored rather than treated as an error.
			if (array == null) {
				return;
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				int col = item.getInt("col");
				int row = item.getInt("row");
				int span = item.getInt("span");
				// Each entry is {"col":c,"row":r,"span":n}, passed to merge in col, row, span
				// order.
				merge(col, row, span);
			}
		} catch (Exception e) {
			throw new Error(e);
		}
	}

	public void setProperty(UMAttributeSet properties) {
		// The helper runs first, then every key is passed through setProperty, so each also
		// reaches mControl.
		UMAttributeHelper.setProperty(this, properties);

		for (String key : properties.keySet()) {
			setProperty(key, properties.get(key));
		}
	}

	private Context context;
	protected ThirdControl mControl = new ThirdControl(this);

	public void setEvent(String eventType, OnEventListener listener) {
		// The refresh listener is attached to both mRight and mFixed, and still forwarded to
		// mControl.
		if (eventType.equalsIgnoreCase("ondownrefresh")) {
			mRight.setOnRefresh(listener);
			mFixed.setOnRefresh(listener);
		}

		mControl.setEvent(eventType, listener);
	}

	public void init() {
		mControl.init();
	}

	public void setup() {
		super.setup();

		mControl.setup();
	}

	public String getProperty(String key) {
		return mControl.getProperty(key);
	}

	public String getAllProperty() {
		return mControl.toString();
	}
}
