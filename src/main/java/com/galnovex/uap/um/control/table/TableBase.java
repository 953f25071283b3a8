/*
 * Lays out a table control with frozen columns, plus an alternate card list over the same data.
 * The left side stacks mTitle (header rows of the fixed columns) over mFixed (body rows of the
 * fixed columns). mRight holds the remaining columns with its own header/body split, and cardView
 * shows body rows as cards through CardAdapter. Calls take global column and row numbers and are
 * routed by tableInfo's fixed-column and header-row counts. Columns for mRight have the fixed
 * count subtracted, and rows for mFixed have the header count subtracted. mRight always receives
 * global row numbers and does its own header split.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.control.table.style.ITableStyle;
import com.galnovex.uap.um.control.table.style.StyleFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TableBase extends LinearLayout implements ITable,
		UMControl {

	public static final String CONTENT = "-content";
	public static final String HEADER = "-header";
	public static final String FIXED = "-fixed";

	/**
	 * Static, so one style is shared by all tables. getStyle falls back to the "default" style,
	 * and setStyle replaces it for every table set up afterwards.
	 */
	private static ITableStyle style = null;

	protected UMTableLayout mTitle = null;
	protected VSTable mFixed = null;
	protected HSTable mRight = null;
	protected LinearLayout mLeft = null;
	protected ListView cardView = null;
	protected CardAdapter cardbinder = null;

	/**
	 * Holds the total, fixed and header counts plus default sizes. The constructor builds the
	 * grids from a fresh instance's defaults.
	 */
	protected TableInfo tableInfo = new TableInfo();

	public static ITableStyle getStyle() {
		if (style == null)
			style = StyleFactory.getStyle("default");
		return style;
	}

	public static void setStyle(ITableStyle stl) {
		style = stl;
	}

	public TableBase(Context context) {
		super(context);
		init(context);
	}

	public void closeRefreshInfo() {
		mFixed.closeRefreshInfo();
		mRight.closeRefreshInfo();
	}

	public void removeTableRefreshEvent() {
		mFixed.setOnRefresh(null);
		mRight.setOnRefresh(null);
	}

	/**
	 * Table and card modes are exclusive: exactly one of the two view sets is visible.
	 */
	public void switchToTable() {
		mLeft.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mFixed.setVisibility(View.VISIBLE);
		mRight.setVisibility(View.VISIBLE);
		cardView.setVisibility(View.GONE);
	}

	public void switchToCard() {

		mLeft.setVisibility(View.GONE);
		mTitle.setVisibility(View.GONE);
		mFixed.setVisibility(View.GONE);
		mRight.setVisibility(View.GONE);
		cardView.setVisibility(View.VISIBLE);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);

		mLeft = new LinearLayout(context);
		mLeft.setOrientation(LinearLayout.VERTICAL);
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLeft.setLayoutParams(lp);

		mTitle = new UMTableLayout(context, tableInfo.getColumnWidth(),
				tableInfo.getRowHeight());
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mTitle.setLayoutParams(lp);
		mTitle.setPosition(TablePosition.Title);
		mLeft.addView(mTitle);

		mFixed = new VSTable(context, tableInfo.getColumnWidth(),
				tableInfo.getRowHeight());
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mFixed.setLayoutParams(lp);
		mFixed.setPosition(TablePosition.Fixed);
		mLeft.addView(mFixed);

		addView(mLeft);

		// Created with the header row count current at construction. setHeadRow and setup pass
		// later values on.
		mRight = new HSTable(context, tableInfo.getHeaderRow(),
				tableInfo.getColumnWidth(), tableInfo.getRowHeight());
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mRight.setLayoutParams(lp);
		addView(mRight);

		// keep the fixed columns and the scrollable content vertically in sync
		mFixed.setScrollView(mRight.getContentView());
		mRight.getContentView().setScrollView(mFixed);

		cardView = new ListView(context);
		cardView.setVisibility(View.GONE);
		cardView.setBackgroundColor(Color.parseColor("#E2E2E2"));
		lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// Fills the remaining space and stays hidden until switchToCard.
		addView(cardView, lp);
		cardbinder = new CardAdapter(getContext());
		cardView.setAdapter(cardbinder);
	}

	public void setHeadRow(int headRow) {
		tableInfo.setHeaderRow(headRow);
		mRight.setHeadRow(headRow);
	}

	@Override
	public void setColumn(int columnCount) {
		tableInfo.setColumn(columnCount);
		// The total column count is split between the parts. Example: 5 columns with 2 fixed gives
		// mRight 3 columns and mFixed/mTitle 2 each.
		mRight.setColumn(columnCount - tableInfo.getFixedColumn());
		mFixed.setColumn(tableInfo.getFixedColumn());
		mTitle.setColumn(tableInfo.getFixedColumn());
	}

	protected void setFixedColumn(int column) {
		tableInfo.setFixedColumn(column);
		// Recomputes the split using the total column count already stored.
		mRight.setColumn(tableInfo.getColumn() - tableInfo.getFixedColumn());
		mFixed.setColumn(tableInfo.getFixedColumn());
		mTitle.setColumn(tableInfo.getFixedColumn());
	}

	@Override
	public void setColumnWidth(int col, int width) {
		// Example: with 2 fixed columns, column 3 becomes mRight column 1.
		if (col < tableInfo.getFixedColumn()) {
			mFixed.setColumnWidth(col, width);
			mTitle.setColumnWidth(col, width);
		} else
			mRight.setColumnWidth(col - tableInfo.getFixedColumn(), width);

	}

	@Override
	public void addRow() {
		// mRight always gets a row as well, so both sides stay the same height when their header
		// counts match.
		if (mTitle.getRowCount() < tableInfo.getHeaderRow()) {
			mTitle.addRow();
		} else {
			mFixed.addRow();
		}
		mRight.addRow();
	}

	@Override
	public void addRow(JSONObject row, int xbase) {
		if (mTitle.getRowCount() < tableInfo.getHeaderRow()) {
			try {
				// Header rows are also stored in cardHeader at their header-row index to supply
				// card titles. JSONArray.put throws JSONException for a negative index. The card
				// column count is refreshed from tableInfo each time.
				cardHeader.put(mTitle.getRowCount(), row);
				cardbinder.setTitle(cardHeader);
				cardbinder.setColumnCount(tableInfo.getColumn());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mTitle.addRow(row, xbase);
		} else {
			mFixed.addRow(row, xbase);
			// Body rows are also added as cards.
			cardbinder.addItem(row);
		}
		// mRight receives the fixed column count as xbase, not the caller's value.
		mRight.addRow(row, tableInfo.getFixedColumn());
	}

	/**
	 * Header rows in order, fed to the card adapter. clearRows does not reset it.
	 */
	private JSONArray cardHeader = new JSONArray();

	public void addRow(final JSONObject row) {
		addRow(row, 0);
	}

	@Override
	public void setRowHeight(int row, int height) {
		// mRight takes the global row; the left side splits it into a header or body row.
		mRight.setRowHeight(row, height);
		if (row < tableInfo.getHeaderRow()) {
			mTitle.setRowHeight(row, height);
		} else {
			mFixed.setRowHeight(row - tableInfo.getHeaderRow(), height);
		}

	}

	@Override
	public void setCellValue(int col, int row, String value) {
		if (col < tableInfo.getFixedColumn()) {
			if (row < tableInfo.getHeaderRow()) {
				mTitle.setCellValue(col, row, value);
			} else {
				mFixed.setCellValue(col, row - tableInfo.getHeaderRow(), value);
			}
		} else {
			// mRight gets a local column but the global row, which it splits itself.
			mRight.setCellValue(col - tableInfo.getFixedColumn(), row, value);
		}
	}

	@Override
	public void merge(int startcol, int row, int endcol) {
		// Routing uses only the start column. endcol is passed on unchanged.
		if (startcol < tableInfo.getFixedColumn()) {
			if (row < tableInfo.getHeaderRow()) {
				mTitle.merge(startcol, row, endcol);
			} else {
				mFixed.merge(startcol, row - tableInfo.getHeaderRow(), endcol);
			}
		} else {
			mRight.merge(startcol - tableInfo.getFixedColumn(), row, endcol);
		}
	}

	@Override
	public void setup() {
		mFixed.setColumn(tableInfo.getFixedColumn());
		mTitle.setColumn(tableInfo.getFixedColumn());
		int x = tableInfo.getColumn() - tableInfo.getFixedColumn();
		mRight.setColumn(x);
		mRight.setHeadRow(tableInfo.getHeaderRow());

		getStyle().init(this);

	}

	@Override
	public int getRowCount() {
		// mRight holds both header and body rows, so its count is the table's row count.
		return mRight.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return tableInfo.getColumn();
	}

	@Override
	public void setColumnProperty(int col, String prop, String value) {
		if (col < tableInfo.getFixedColumn()) {
			mFixed.setColumnProperty(col, prop, value);
			mTitle.setColumnProperty(col, prop, value);
		} else {
			mRight.setColumnProperty(col - tableInfo.getFixedColumn(), prop,
					value);
		}
	}

	@Override
	public void setRowProperty(int row, String prop, String value) {
		if (row < tableInfo.getHeaderRow()) {
			mTitle.setRowProperty(row, prop, value);
		} else {
			mFixed.setRowProperty(row - tableInfo.getHeaderRow(), prop, value);
		}
		// mRight always receives the property with the global row number.
		mRight.setRowProperty(row, prop, value);
	}

	@Override
	public void setCellProperty(int col, int row, String prop, String value) {
		if (col < tableInfo.getFixedColumn()) {
			if (row < tableInfo.getHeaderRow()) {
				mTitle.setCellProperty(col, row, prop, value);
			} else {
				mFixed.setCellProperty(col, row - tableInfo.getHeaderRow(),
						prop, value);
			}
		} else {
			mRight.setCellProperty(col - tableInfo.getFixedColumn(), row, prop,
					value);
		}
	}

	@Override
	public void clearRows() {
		mFixed.clearRows();
		mTitle.clearRows();
		mRight.clearRows();
		// Card rows are cleared by replacing the adapter. The new adapter has no titles until the
		// next header row is added through addRow(JSONObject, int).
		cardbinder = new CardAdapter(getContext());
		cardView.setAdapter(cardbinder);
	}

	@Override
	public void setDefaultColumnWidth(int columnWidth) {
		mFixed.setDefaultColumnWidth(columnWidth);
		mTitle.setDefaultColumnWidth(columnWidth);
		mRight.setDefaultColumnWidth(columnWidth);
	}
}
