package com.galnovex.uap.um.binder;

/**
 * What a binder ties its control to: the model path given by the control's bindfield.
 */
public class BindInfo {
	private String mBindField = null;

	public BindInfo(String bindfield) {
		mBindField = bindfield;
	}

	public String getBindField() {
		return mBindField;
	}
}
