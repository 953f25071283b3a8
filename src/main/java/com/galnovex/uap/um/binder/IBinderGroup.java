package com.galnovex.uap.um.binder;

import java.util.Collection;

/**
 * Binders keyed by their control's view id.
 */
public interface IBinderGroup extends IBinder {
	void addBinderToGroup(int id, IBinder binder);

	IBinder getBinderFromGroup(int id);

	void bindingAll();

	void collectAll();

	Collection<Integer> keySet();
}
