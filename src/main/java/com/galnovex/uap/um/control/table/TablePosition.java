/*
 * Names the four table regions; StyleFactory.buildStyle switches on them to pick a cell style
 * method.
 */
package com.galnovex.uap.um.control.table;

/**
 * 表格的四个部分: 左上标题、左侧固定列、右上表头、右下内容
 */
public enum TablePosition {
	Title, Fixed, Header, Content
}
