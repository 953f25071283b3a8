/*
 * Tells which SymbolInfo constructor made an entry, and so which of its getters hold values.
 */
package com.galnovex.uap.um.royalblue.base;

/**
 * 符号类型：控件或绑定器
 */
public enum SymbolType {
	CONTROL,
	BINDER
}
