package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.core.IUMContextAccessor;

/**
 * Ties a control to a model path: dataBinding fills the control, dataCollect writes it back.
 */
public interface IBinder {
	void setBindInfo(BindInfo info);

	BindInfo getBindInfo();

	void setDataSource(IUMContextAccessor value);

	IUMContextAccessor getDataSource();

	void setControl(View v);

	View getControl();

	Object getValue();

	void dataBinding();

	/**
	 * Writes value to the model, e.g. a checkbox's "true".
	 */
	void dataCollect(String value);

	/**
	 * Writes the control's current value to the model.
	 */
	void dataCollect();
}
