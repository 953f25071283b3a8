/*
 * Receives an activity result together with the UMActivity it came back to.
 */
package com.galnovex.uap.um.core;

import android.content.Intent;

public interface OnUMActivityResultListener {
	void onUMActivityResult(UMActivity activity, int requestCode, int resultCode, Intent data);
}
