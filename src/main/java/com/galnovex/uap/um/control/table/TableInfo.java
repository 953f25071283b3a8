/*
 * A mutable holder of table layout numbers with no checks on the values set. The column, fixed
 * column and header row counts start at 0. Column width starts at 120 and row height at 50 until
 * they are set.
 */
package com.galnovex.uap.um.control.table;

/**
 * 表格配置: 列数、固定列数、表头行数、默认列宽和行高(像素)
 */
public class TableInfo {
	private int column = 0;
	private int fixedColumn = 0;
	private int headerRow = 0;
	private int columnWidth = 120;
	private int rowHeight = 50;

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getFixedColumn() {
		return fixedColumn;
	}

	public void setFixedColumn(int fixedColumn) {
		this.fixedColumn = fixedColumn;
	}

	public int getHeaderRow() {
		return headerRow;
	}

	public void setHeaderRow(int headerRow) {
		this.headerRow = headerRow;
	}

	public int getColumnWidth() {
		return columnWidth;
	}

	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}
}
