package com.galnovex.uap.um.base;

import android.view.View;

import com.galnovex.uap.um.core.ActionProcessor;

/**
 * Runs one action or script by name. With no control the args supply the activity.
 */
public class OnSimpleEventListener implements OnEventListener {
	private String mMethod = "";

	public OnSimpleEventListener(String method) {
		this.mMethod = method;
	}

	@Override
	public void onEvent(View control, UMEventArgs args) {
		ActionProcessor.execView(control, mMethod, args);
	}
}
