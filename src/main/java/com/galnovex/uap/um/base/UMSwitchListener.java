/*
 * Callback that receives the two-state button whose state was switched.
 */
package com.galnovex.uap.um.base;

public interface UMSwitchListener {
	void onSwitch(IUMSwitchButton button);
}
