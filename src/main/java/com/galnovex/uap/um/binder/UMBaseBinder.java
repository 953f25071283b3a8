package com.galnovex.uap.um.binder;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.IUMContextAccessor;

import org.json.JSONException;

/**
 * The binder a control's bindfield gets: it shows the model value at the bindfield path as the
 * control's "value", and collects the control's "value" back to that path.
 */
public class UMBaseBinder implements IBinder {
	private static final String TAG = "UMBaseBinder";
	private static final String VALUE = "value";
	private BindInfo mInfo = null;
	private IUMContextAccessor mDataSource = null;
	private View mControl = null;

	public UMBaseBinder(IUMContextAccessor dataSource) {
		mDataSource = dataSource;
	}

	@Override
	public void setBindInfo(BindInfo info) {
		mInfo = info;
	}

	@Override
	public BindInfo getBindInfo() {
		return mInfo;
	}

	@Override
	public void setDataSource(IUMContextAccessor value) {
		mDataSource = value;
	}

	@Override
	public IUMContextAccessor getDataSource() {
		return mDataSource;
	}

	/**
	 * A control that keeps its binder is told of this one.
	 */
	@Override
	public void setControl(View v) {
		mControl = v;
		if (v instanceof ISynchronizationBinder) {
			((ISynchronizationBinder) v).setBinder(this);
		}
	}

	@Override
	public View getControl() {
		return mControl;
	}

	/**
	 * The model value at the bindfield path, null when absent.
	 */
	@Override
	public Object getValue() {
		try {
			return mDataSource.getValue(mInfo.getBindField());
		} catch (JSONException e) {
			Log.w(TAG, e.getMessage());
			return null;
		}
	}

	/**
	 * An absent value shows as "".
	 */
	@Override
	public void dataBinding() {
		Object v = getValue();
		String text = v == null ? "" : v.toString();
		if (mControl instanceof UMThirdControl) {
			((UMThirdControl) mControl).setProperty(VALUE, text);
		} else if (mControl instanceof TextView) {
			((TextView) mControl).setText(text);
		}
	}

	@Override
	public void dataCollect(String value) {
		mDataSource.setValue(mInfo.getBindField(), value);
	}

	@Override
	public void dataCollect() {
		if (mControl instanceof UMThirdControl) {
			dataCollect(((UMThirdControl) mControl).getProperty(VALUE));
		} else if (mControl instanceof TextView) {
			dataCollect(((TextView) mControl).getText().toString());
		}
	}
}
