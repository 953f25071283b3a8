/*
 * getStyle returns a new WerewolfStyle whatever name it gets. buildStyle sends a cell to the
 * style's Title, Fixed or Header method, and sends Content to the content method.
 */
package com.galnovex.uap.um.control.table.style;

import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TablePosition;

/**
 * 按名称取表格样式, 并把单元格样式分派到所在部分的构造方法
 */
public class StyleFactory {

	/**
	 * "default"及未知名称都是Werewolf风格, 目前只有这一种
	 */
	public static ITableStyle getStyle(String name) {
		return new WerewolfStyle();
	}

	public static TableCell buildStyle(ITableStyle style, TablePosition pos, TableCell cell, int row, int col,
			int rowcount, int colcount) {
		switch (pos) {
		case Title:
			return style.buildTitleStyle(cell, row, col, rowcount, colcount);
		case Fixed:
			return style.buildFixedStyle(cell, row, col, rowcount, colcount);
		case Header:
			return style.buildHeaderStyle(cell, row, col, rowcount, colcount);
		// Content lands here. A null pos throws when the switch runs.
		default:
			return style.buildContentStyle(cell, row, col, rowcount, colcount);
		}
	}
}
