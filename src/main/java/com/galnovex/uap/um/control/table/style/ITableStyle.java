/*
 * A table style: init prepares the whole table. Then, for each region, the layout, each row and
 * each cell are styled and returned, with the cell's row and column and the region's row and
 * column counts.
 */
package com.galnovex.uap.um.control.table.style;

import android.widget.TableRow;

import com.galnovex.uap.um.control.table.TableBase;
import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TablePosition;
import com.galnovex.uap.um.control.table.UMTableLayout;

/**
 * 表格样式: 整表、各部分、行和单元格的外观
 */
public interface ITableStyle {
	TableBase init(TableBase table);

	UMTableLayout buildTableStyle(TablePosition pos, UMTableLayout table);

	TableRow buildTableRowStyle(TablePosition pos, TableRow table, int row);

	/**
	 * StyleFactory.buildStyle does not call this method; it dispatches by position to the four
	 * region methods below.
	 */
	TableCell buildStyle(TablePosition pos, TableCell cell, int row, int col, int rowcount, int colcount);

	TableCell buildTitleStyle(TableCell cell, int row, int col, int rowcount, int colcount);

	TableCell buildFixedStyle(TableCell cell, int row, int col, int rowcount, int colcount);

	TableCell buildHeaderStyle(TableCell cell, int row, int col, int rowcount, int colcount);

	TableCell buildContentStyle(TableCell cell, int row, int col, int rowcount, int colcount);
}
