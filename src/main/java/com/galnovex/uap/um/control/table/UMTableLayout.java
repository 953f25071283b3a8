package com.galnovex.uap.um.control.table;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.galnovex.uap.um.base.UMAttributeHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 表格内容布局容器实现类
 * 
 */
public class UMTableLayout extends TableLayout implements ITable {

	// ctx
	private Activity ctx = null;

	// 默认单元格宽高
	private int mWidth = 10;
	private int mHeight = 10;

	// 单元格集合
	HashMap<String, TableCell> cells = new HashMap<String, TableCell>();
	// 行集合
	HashMap<String, TableRow> rows = new HashMap<String, TableRow>();
	// 表格位置
	private TablePosition position = TablePosition.Content;
	// 列数
	private int cols = 3;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public UMTableLayout(Context context,int dw,int dh) {
		super(context);
		// The context must be an Activity, because any other context fails this cast.
		ctx = (Activity) context;
		mWidth = dw;
		mHeight = dh;
	}

	/**
	 * 获取表格位置
	 * 
	 * @return
	 */
	public TablePosition getPosition() {
		return position;
	}

	/**
	 * 设置表格位置
	 * 
	 * @param position
	 */
	public void setPosition(TablePosition position) {
		this.position = position;
		// The table is restyled as soon as the position changes, but rows already built keep the
		// cell styles they were created with.
		TableBase.getStyle().buildTableStyle(position, this);
	}

	/**
	 * 设置列数
	 * 
	 * @param count
	 *            列数
	 */
	public void setColumn(int count) {
		cols = count;
	}

	/**
	 * 设置列宽
	 * 
	 * @param index
	 *            索引号
	 * @param width
	 *            宽度
	 */
	public void setColumnWidth(int index, int width) {
		// Only the row-0 cell of the column is resized, so at least one row must exist. The cell
		// keeps its current height.
		TableCell tv = cells.get(index + "_0");
		int x = tv.getLayoutParams().height;
		tv.setLayoutParams(new TableRow.LayoutParams(width,x));
	}
	
	/**
	 * 增加行
	 */
	public void addRow() {
		// 获取当前行数
		int rowCount = getRowCount();
		
		// 创建行
		TableRow row = new TableRow(ctx);
		row.setBackgroundColor(Color.TRANSPARENT);
		row.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// 初始化列
		for (int i = 0; i < cols; i++) {
			// rowCount is the number of rows before this one is added, so it serves as this row's
			// index and rows are numbered 0, 1, 2 in insertion order.
			String key = createKey(i,rowCount);
			// 创建单元格
			TableCell tv = new TableCell(ctx);
			tv.setLayoutParams(new TableRow.LayoutParams(mWidth,mHeight));
			// 设置单元格样式
			tv = TableBase.getStyle().buildStyle(getPosition(), tv, rowCount, i, rowCount, cols);
			// 增加到子集合
			cells.put(key, tv);
			row.addView(tv);
		}
		// 增加行
		rows.put(rowCount + "", row);
		addView(row);
	}

	/**
	 * 增加行
	 * 
	 * @param data
	 *            行数据
	 * @param base
	 *            数据键的起始序号
	 */
	public void addRow(JSONObject data,int base) {
		if (data == null) {
			addRow();
			return;
		}
		// 获取行数
		int rowCount = getRowCount();
		// 创建行
		TableRow row = new TableRow(ctx);
		row = TableBase.getStyle().buildTableRowStyle(getPosition(), row, rowCount);
		for (int i = 0; i < cols; i++) {
			String key = createKey(i,rowCount);
			// 创建单元格
			TableCell tv = new TableCell(ctx);
			// Cells take the default column width and fill the row height set below.
			tv.setLayoutParams(new TableRow.LayoutParams(mWidth, TableRow.LayoutParams.MATCH_PARENT));
			// Cell i reads data key i + base. With base 1 and 3 columns, the keys read are "1",
			// "2" and "3". A missing key gives an empty string from optString.
			String keyX = (i + base) +"";
			tv.setText(data.optString(keyX));
			// 设置单元格样式
			tv = TableBase.getStyle().buildStyle(getPosition(), tv, rowCount, i, rowCount, cols);
			// 增加到子集合
			cells.put(key, tv);
			// 首列前插入1像素宽的分隔视图
			if (i == 0) {
				LinearLayout tt = new LinearLayout(ctx);
				// View.setBackground exists only from API 16, so on older devices the separator
				// has no background.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					tt.setBackground(tv.getBackground());
				}
				// The separator is 1 pixel wide and mHeight tall, so this row holds cols + 1
				// children. Cells must be found through the map, not by child position.
				row.addView(tt,1,mHeight);
			}
			row.addView(tv);
		}
		rows.put(rowCount + "", row);
		// Rows built from data are fixed at mHeight tall, unlike rows from addRow().
		addView(row,LayoutParams.MATCH_PARENT,mHeight);
	}

	/**
	 * 设置行高
	 * 
	 * @param index
	 *            行索引
	 * @param height
	 *            行高
	 */
	public void setRowHeight(int index, int height) {
		// This uses column 0's cell. getWidth() is the measured width, so the width is kept only
		// after layout has run.
		TableCell tv = cells.get("0_" + index);
		tv.setLayoutParams(new TableRow.LayoutParams(tv.getWidth(), height));
	}

	/**
	 * 设置列表单元值
	 * 
	 * @param col
	 * @param row
	 * @param value
	 */
	public void setCellValue(int col, int row, String value) {
		// 确认存在？
		String key = createKey(col, row);
		TableCell tv = cells.get(key);
		if (tv != null) {
			tv.setText(value);
		} else {
			Log.v("tableLayout", "index of");
		}
	}

	/**
	 * merge
	 * 
	 * @param col
	 *            起始列
	 * @param row
	 *            行
	 * @param span
	 *            合并的数量(包括起始列)
	 */
	public void merge(int col, int row, int span) {
		String key = createKey(col, row);
		// 确认存在
		TableCell tv = cells.get(key);
		if (tv != null) {
			TableRow tr = rows.get(row + "");
			if (tr != null) {
				TableRow.LayoutParams t = (TableRow.LayoutParams) tv.getLayoutParams();
				// Covered cells are removed from the row but stay in the cells map, so later value
				// or property calls on them still succeed without showing anything. Nothing
				// happens when the start cell or the row is missing.
				t.span = span;
				for (int i = 1; i < span; i++) {
					key = createKey(col + i, row);
					TableCell item = cells.get(key);
					tr.removeView(item);
				}
				tv.requestLayout();
			}
		}
	}

	/**
	 * 获取行数
	 * 
	 * @return
	 */
	public int getRowCount() {
		// The size of the rows map also supplies the next row index, and clearRows resets it to 0.
		return rows.size();
	}

	/**
	 * 获取列数量
	 * 
	 * @return
	 */
	public int getColumnCount() {
		return cols;
	}

	/**
	 * 设置列属性
	 * 
	 * @param index
	 *            列索引
	 * @param name
	 *            属性名称
	 * @param value
	 *            属性值
	 */
	public void setColumnProperty(int index, String name, String value) {
		// 获取行数
		int count = getRowCount();
		if (count >= 1) {
			if (name.equalsIgnoreCase("width")) {
				// A "width" setting also becomes the default width for rows added later.
				mWidth = UMAttributeHelper.getLayoutParameter(value, 0);
			}
			// 遍历循环
			for (int i = 0; i < count; i++) {
				// 获取单元格并设置属性
				String key = createKey(index, i);
				// Every row must have a cell in this column.
				TableCell tv = cells.get(key);
				tv.setProperty(name, value);
				tv.requestLayout();
			}
		}
	}

	/**
	 * 创建key
	 * 
	 * @param col
	 *            列
	 * @param row
	 *            行
	 * @return 单元格key
	 */
	private String createKey(int col, int row) {
		// For example, column 2 of row 5 gives the key "2_5".
		return col + "_" + row;
	}

	/**
	 * 设置行属性
	 * 
	 * @param index
	 *            行索引
	 * @param name
	 *            属性名称
	 * @param value
	 *            属性值
	 */
	public void setRowProperty(int index, String name, String value) {
		int count = getColumnCount();
		for (int i = 0; i < count; i++) {
			String key = createKey(i, index);
			TableCell tv = cells.get(key);
			if (tv != null) {
				tv.setProperty(name, value);
			}
		}
	}

	/**
	 * 设置单元格属性
	 * 
	 * @param col
	 *            列索引
	 * @param row
	 *            行索引
	 * @param name
	 *            属性名称
	 * @param value
	 *            属性值
	 */
	public void setCellProperty(int col, int row, String name, String value) {
		String key = createKey(col, row);
		TableCell tv = cells.get(key);
		if (tv == null) {
			Log.w("umtable", "索引越界 - (" + col + "," + row + ")");
		} else {
			tv.setProperty(name, value);
		}
	}

	/**
	 * 清除所有行
	 */
	public void clearRows() {
		removeAllViews();
		// Both maps are cleared together with the views, so row numbering and keys restart at 0.
		rows.clear();
		cells.clear();
	}

	/**
	 * 设置默认列宽
	 * 
	 * @param width
	 */
	public void setDefaultColumnWidth(int width) {
		mWidth = width;
	}

}
