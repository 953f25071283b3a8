package com.galnovex.uap.um.core;

/**
 * Receives a UMActivity's new width and height along with the old ones.
 */
public interface OnUMActivitySizeChangeListener {
	void OnUMActivitySizeChange(UMActivity activity, int w, int h, int oldw, int oldh);
}
