/*
 * Binder group keyed by view id that is itself a binder, so it can stand where one binder is
 * expected. Binding or collecting the group does the same for each binder it holds, in the order
 * they were added.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.core.IUMContextAccessor;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * A group is itself a binder: binding or collecting it does so for every binder in it.
 */
public class SimpleBinderGroup implements IBinderGroup {
	/**
	 * Insertion order sets the binding order. Adding an id again replaces its binder but keeps the
	 * id's first position.
	 */
	private LinkedHashMap<Integer, IBinder> mBinders = new LinkedHashMap<Integer, IBinder>();
	private BindInfo mInfo = null;
	private IUMContextAccessor mDataSource = null;
	private View mControl = null;

	public SimpleBinderGroup() {
	}

	@Override
	public void addBinderToGroup(int id, IBinder binder) {
		// A binder added after setDataSource keeps its own source, so set the group's source after
		// adding binders.
		mBinders.put(id, binder);
	}

	@Override
	public IBinder getBinderFromGroup(int id) {
		return mBinders.get(id);
	}

	@Override
	public void bindingAll() {
		for (IBinder binder : mBinders.values()) {
			binder.dataBinding();
		}
	}

	@Override
	public void collectAll() {
		for (IBinder binder : mBinders.values()) {
			binder.dataCollect();
		}
	}

	@Override
	public Collection<Integer> keySet() {
		return mBinders.keySet();
	}

	@Override
	public void setBindInfo(BindInfo info) {
		mInfo = info;
	}

	@Override
	public BindInfo getBindInfo() {
		return mInfo;
	}

	/**
	 * Also given to every binder already in the group, e.g. a list row's data.
	 */
	@Override
	public void setDataSource(IUMContextAccessor value) {
		mDataSource = value;
		for (IBinder binder : mBinders.values()) {
			binder.setDataSource(value);
		}
	}

	@Override
	public IUMContextAccessor getDataSource() {
		return mDataSource;
	}

	@Override
	public void setControl(View v) {
		mControl = v;
	}

	@Override
	public View getControl() {
		return mControl;
	}

	@Override
	public Object getValue() {
		// A group has no value of its own.
		return null;
	}

	@Override
	public void dataBinding() {
		bindingAll();
	}

	/**
	 * Collecting a single value into a group does nothing, since there is no one field to write.
	 */
	@Override
	public void dataCollect(String value) {
	}

	@Override
	public void dataCollect() {
		collectAll();
	}
}
