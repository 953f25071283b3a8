/*
 * Holds the page and the symbol table shared by the orders of one run. Symbols are keyed by id;
 * putting an id again replaces its entry but keeps its first position in iteration, as
 * LinkedHashMap does.
 */
package com.galnovex.uap.um.royalblue.base;

import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.UMActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 蓝皇执行上下文：所在的页面和符号表（按登记顺序）
 */
public class RoyalBlueContext {
	private UMActivity activity;

	private Map<String, SymbolInfo> symbols = new LinkedHashMap<String, SymbolInfo>();

	public RoyalBlueContext(UMActivity activity) {
		this.activity = activity;
	}

	public UMActivity getActivity() {
		return activity;
	}

	/**
	 * 未定义的符号抛出Error
	 */
	public SymbolInfo getSymbol(String id) {
		SymbolInfo rs = symbols.get(id);
		if (rs == null) {
			// Throws Error, not RoyalBlueException, so an unknown id passes through catch blocks
			// that catch only Exception.
			throw new Error("未定义的符号 - " + id);
		}
		return rs;
	}

	public void putSymbol(String id, String tagName, UMThirdControl control) {
		putSymbol(id, new SymbolInfo(tagName, control));
	}

	public void putSymbol(String id, SymbolInfo info) {
		symbols.put(id, info);
	}

	public Map<String, SymbolInfo> getSymbolTable() {
		return symbols;
	}
}
