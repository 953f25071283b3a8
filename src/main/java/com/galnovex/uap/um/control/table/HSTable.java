/*
 * Provides the horizontally scrolling part of a table: a header grid stacked above a content grid
 * inside one vertical layout, so both scroll sideways together. Row-addressed calls take global
 * row numbers. Rows below headRow go to the header; the rest go to the content with headRow
 * subtracted, so with headRow 2, row 5 becomes content row 3. Column-wide calls go to both grids
 * so their columns stay aligned. addRow fills the header until it holds headRow rows and only then
 * adds content rows, so header rows must be added first.
 */
package com.galnovex.uap.um.control.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;

import org.json.JSONObject;

public class HSTable extends HorizontalScrollView implements ITable {

	/**
	 * The scroll view's only child; getRootView returns it instead of the window's root view.
	 */
	LinearLayout mRoot = null;
	UMTableLayout mHeader = null;
	VSTable mContent = null;
	/**
	 * Number of leading global rows that belong to the header. Changing it does not move rows
	 * already added.
	 */
	int headRow = 0;

	public HSTable(Context context, int headRow, int defColumnWidth,
			int defRowHeight) {
		super(context);
		init(context, defColumnWidth, defRowHeight);
		// Assigned after init, which does not read it.
		this.headRow = headRow;
	}

	public void setHeadRow(int headRow) {
		this.headRow = headRow;
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void init(Context context, int defColumnWidth, int defRowHeight) {
		setHorizontalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		// Over-scroll modes exist only from Gingerbread on, so older platforms skip this call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			setOverScrollMode(View.OVER_SCROLL_NEVER);

		mRoot = new LinearLayout(context);
		LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mRoot.setLayoutParams(lp);
		mRoot.setOrientation(LinearLayout.VERTICAL);

		mHeader = new UMTableLayout(context, defColumnWidth, defRowHeight);
		lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mHeader.setLayoutParams(lp);
		mHeader.setPosition(TablePosition.Header);
		mRoot.addView(mHeader);

		mContent = new VSTable(context, defColumnWidth, defRowHeight);
		lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mContent.setLayoutParams(lp);
		mContent.setPosition(TablePosition.Content);
		mRoot.addView(mContent);

		addView(mRoot);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = false;
		// Exceptions from the framework's touch handling are printed and swallowed; the event is
		// then reported as not consumed.
		try {
			ret = super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public void setColumn(int columnCount) {
		mHeader.setColumn(columnCount);
		mContent.setColumn(columnCount);
	}

	@Override
	public void setColumnWidth(int col, int width) {
		mHeader.setColumnWidth(col, width);
		mContent.setColumnWidth(col, width);
	}

	@Override
	public void addRow() {
		// Routing depends on how many header rows already exist, not on a row index.
		if (mHeader.getRowCount() < headRow) {
			mHeader.addRow();
		} else {
			mContent.addRow();
		}
	}

	@Override
	public void setRowHeight(int row, int height) {
		if (row < headRow) {
			mHeader.setRowHeight(row, height);
		} else {
			// Content rows are addressed locally. For example, with headRow 1, global row 1 is
			// content row 0.
			mContent.setRowHeight(row - headRow, height);
		}
	}

	@Override
	public void setCellValue(int col, int row, String value) {
		if (row < headRow) {
			mHeader.setCellValue(col, row, value);
		} else {
			mContent.setCellValue(col, row - headRow, value);
		}
	}

	@Override
	public void merge(int startcol, int row, int endcol) {
		if (row < headRow) {
			mHeader.merge(startcol, row, endcol);
		} else {
			mContent.merge(startcol, row - headRow, endcol);
		}
	}

	public VSTable getContentView() {
		return mContent;
	}

	@Override
	public View getRootView() {
		return mRoot;
	}

	@Override
	public int getRowCount() {
		// Total rows are header rows plus content rows.
		return mHeader.getRowCount() + mContent.getRowCount();
	}

	@Override
	public int getColumnCount() {
		// Read from the content grid alone; the header receives the same setColumn calls.
		return mContent.getColumnCount();
	}

	@Override
	public void setColumnProperty(int col, String prop, String value) {
		mHeader.setColumnProperty(col, prop, value);
		mContent.setColumnProperty(col, prop, value);
	}

	@Override
	public void setRowProperty(int row, String prop, String value) {
		if (row < headRow) {
			mHeader.setRowProperty(row, prop, value);
		} else {
			mContent.setRowProperty(row - headRow, prop, value);
		}
	}

	@Override
	public void setCellProperty(int col, int row, String prop, String value) {
		if (row < headRow) {
			mHeader.setCellProperty(col, row, prop, value);
		} else {
			mContent.setCellProperty(col, row - headRow, prop, value);
		}
	}

	public void setOnRefresh(OnEventListener refresh) {
		// Only the content grid supports refresh, so the header never shows refresh state.
		mContent.setOnRefresh(refresh);
	}

	public void closeRefreshInfo() {
		mContent.closeRefreshInfo();
	}

	@Override
	public void clearRows() {
		mHeader.clearRows();
		mContent.clearRows();
	}

	@Override
	public void setDefaultColumnWidth(int columnWidth) {
		mHeader.setDefaultColumnWidth(columnWidth);
		mContent.setDefaultColumnWidth(columnWidth);
	}

	@Override
	public void addRow(JSONObject row, int xbase) {
		// xbase is passed unchanged to whichever grid receives the row.
		if (mHeader.getRowCount() < headRow) {
			mHeader.addRow(row, xbase);
		} else {
			mContent.addRow(row, xbase);
		}
	}
}
