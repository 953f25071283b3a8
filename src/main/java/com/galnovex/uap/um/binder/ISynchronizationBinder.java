package com.galnovex.uap.um.binder;

/**
 * A control that knows its binder, so it can write its value back as it changes.
 */
public interface ISynchronizationBinder {
	IBinder getBinder();

	void setBinder(IBinder binder);
}
