/*
 * An entry is either a control or a binder, fixed by which constructor ran; the fields of the
 * other kind stay null, so getSymbolType tells which getters hold values. tagName and control are
 * set only for CONTROL, bindField and binder only for BINDER.
 */
package com.galnovex.uap.um.royalblue.base;

import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.IBinder;

/**
 * 符号表的一项：CREATE创建的控件（及其Tag），或MOVE bindfield创建的绑定器（及其绑定字段）
 */
public class SymbolInfo {
	private SymbolType symbolType;
	private String tagName;
	private UMThirdControl control;
	private String bindField;
	private IBinder binder;

	public SymbolInfo(String tagName, UMThirdControl control) {
		this.symbolType = SymbolType.CONTROL;
		this.tagName = tagName;
		this.control = control;
	}

	public SymbolInfo(String bindField, IBinder binder) {
		this.symbolType = SymbolType.BINDER;
		this.bindField = bindField;
		this.binder = binder;
	}

	public SymbolType getSymbolType() {
		return symbolType;
	}

	public String getTagName() {
		return tagName;
	}

	/**
	 * 绑定器符号返回null
	 */
	public UMThirdControl getControl() {
		return control;
	}

	public IBinder getBinder() {
		return binder;
	}
}
