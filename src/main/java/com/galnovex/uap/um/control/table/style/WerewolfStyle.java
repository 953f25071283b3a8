/*
 * A dark-grey table style. Each area builder sets white text and picks the cell background from a
 * header image or from alternating greys. buildStyle first resets the cell to white, then passes
 * this style to StyleFactory.buildStyle. Each row gets a white background with one pixel of bottom
 * padding, so a thin white line appears between rows.
 */
package com.galnovex.uap.um.control.table.style;

import android.graphics.Color;
import android.widget.TableRow;

import com.galnovex.uap.um.control.table.TableBase;
import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TablePosition;
import com.galnovex.uap.um.control.table.UMTableLayout;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * Tabel Style - Werewolf风格 - 深灰风格
 * 
 */
public class WerewolfStyle implements ITableStyle {
	// 奇数行背景色
	private final int mOddRowColor = Color.parseColor("#595858");

	// 偶数行背景色(深灰色)
	private final int mEvenRowColor = Color.parseColor("#3d3a3a");

	public WerewolfStyle() {
		
	}

	/**
	 * 创建title样式
	 */
	public TableCell buildTitleStyle(TableCell cell, int row, int col,
			int rowcount, int colcount) {
		cell.setTextColor(Color.WHITE);
		cell.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("","defaultheader.png"));
		// Only the last column keeps its cell line, drawn white; every other column hides it.
		if (col == colcount - 1) {
			cell.setLineColor(Color.rgb(255, 255, 255));
		} else {
			cell.setShowLine(false);
		}
		return cell;
	}

	/**
	 * 创建fixed样式
	 */
	public TableCell buildFixedStyle(TableCell cell, int row, int col,
			int rowcount, int colcount) {
		//创建样式
		cell.setTextColor(Color.WHITE);
		// The row index comes from the table's row count when the row was added. Row 0 is even and
		// gets the darker grey, row 1 the lighter one.
		if(row % 2 != 0){
			cell.setBackgroundColor(mOddRowColor);
		}else{
			cell.setBackgroundColor(mEvenRowColor);
		}
		if (col == colcount - 1) {
			cell.setLineColor(Color.rgb(255, 255, 255));
		} else {
			cell.setShowLine(false);
		}
		return cell;
	}

	/**
	 * 构造items样式/头部
	 */
	public TableCell buildHeaderStyle(TableCell cell, int row, int col,
			int rowcount, int colcount) {
		cell.setTextColor(Color.WHITE);
		cell.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("","defaultheader.png"));
		cell.setShowLine(false);
		return cell;
	}

	/**
	 * 构造Content区域样式
	 */
	public TableCell buildContentStyle(TableCell cell, int row, int col,
			int rowcount, int colcount) {
		cell.setTextColor(Color.WHITE);
		if(row % 2 != 0){
			cell.setBackgroundColor(mOddRowColor);
		}else{
			cell.setBackgroundColor(mEvenRowColor);
		}
		cell.setShowLine(false);
		return cell;
	}

	/**
	 * 构造样式
	 */
	public TableCell buildStyle(TablePosition pos, TableCell cell, int row,
			int col, int rowcount, int colcount) {
		cell.setBackgroundColor(Color.WHITE);
		cell.setBackgroundColor(Color.WHITE);
		// The white background set above stays only if the area builder chosen through
		// StyleFactory does not replace it.
		return StyleFactory.buildStyle(this, pos, cell, row, col, rowcount, colcount);
	}

	@Override
	public UMTableLayout buildTableStyle(TablePosition pos, UMTableLayout table) {
		table.setBackgroundColor(Color.WHITE);
		return table;
	}

	@Override
	public TableBase init(TableBase table) {
		table.setBackgroundColor(Color.BLACK);
		return table;
	}

	@Override
	public TableRow buildTableRowStyle(TablePosition pos, TableRow table,
			int row) {
		// With a white background, the one-pixel bottom padding leaves a white strip under each
		// row's cells.
		table.setPadding(0, 0, 0, 1);
		table.setBackgroundColor(Color.WHITE);
		return table;
	}
}
