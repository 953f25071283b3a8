package com.galnovex.uap.um.base;

import android.view.View;

/**
 * A control event. control is null for window events (shake, fling).
 */
public interface OnEventListener {
	void onEvent(View control, UMEventArgs args);
}
