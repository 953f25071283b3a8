package com.galnovex.uap.um.control.table;

import org.json.JSONObject;

/**
 * A grid addressed by column and row index. Implementations may split these indices across several
 * inner tables and rebase them.
 */
public interface ITable {
	/**
	 * 设置列数
	 *
	 * @param columnCount
	 *            列数
	 */
	void setColumn(int columnCount);

	/**
	 * 设置列宽
	 *
	 * @param col
	 *            列号
	 * @param width
	 *            宽度
	 */
	void setColumnWidth(int col, int width);
	
	/**
	 * 设置默认列宽
	 * 
	 * @param columnWidth
	 *            宽度
	 */
	void setDefaultColumnWidth(int columnWidth);
	
	/**
	 * 设置列属性
	 * 
	 * @param col
	 *            列
	 * @param prop
	 *            属性
	 * @param value
	 *            属性值
	 */
	void setColumnProperty(int col, String prop, String value);

	/**
	 * 添加行
	 * 
	 */
	void addRow();
	
	/**
	 * Adds a row built from a JSON object. xbase is the absolute index of this table's first
	 * column: TableBase passes 0 to its left part and the fixed-column count to its scrolling
	 * part.
	 */
	void addRow(JSONObject row, int xbase);
	
	/**
	 * 设置高度
	 * 
	 * @param row
	 *            行号
	 * @param height
	 *            高度
	 */
	void setRowHeight(int row, int height);
	
	/**
	 * 设置行属性
	 * 
	 * @param row
	 *            行
	 * @param prop
	 *            属性
	 * @param value
	 *            属性值
	 */
	void setRowProperty(int row, String prop, String value);
	
	/**
	 * 设置单元格的值
	 * 
	 * @param col
	 *            列
	 * @param row
	 *            行
	 * @param value
	 *            值
	 */
	void setCellValue(int col, int row, String value);
	
	/**
	 * 设置单元格属性
	 * 
	 * @param col
	 *            列
	 * @param row
	 *            行
	 * @param prop
	 *            属性
	 * @param value
	 *            属性值
	 */
	void setCellProperty(int col, int row, String prop, String value);

	/**
	 * 合并，只支持横向合并
	 * 
	 * @param startcol
	 *            开始列
	 * @param row
	 *            行
	 * @param endcol
	 *            结束列
	 */
	void merge(int startcol, int row, int endcol);
	
	
	/**
	 * 获取行数
	 */
	int getRowCount();

	/**
	 * 获取列数
	 */
	int getColumnCount();
	
	/**
	 * 清空数据行
	 */
	void clearRows(); 
	
}
