/*
 * Holds one configured control tag: its tag name, the full class name of its control, and an
 * optional binder class name. It also creates binder instances reflectively for the bindfield
 * move.
 */
package com.galnovex.uap.um.royalblue.order;

import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;

import java.lang.reflect.InvocationTargetException;

class CRTClassInfo {
	private String cls;
	private String binder;
	private String tagName;

	public CRTClassInfo() {
		
	}

	public CRTClassInfo(String name) {
		setTagName(name);
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getBinder() {
		return binder;
	}

	public void setBinder(String binder) {
		this.binder = binder;
	}

	/**
	 * Loads the binder class by name and calls its constructor that takes an IUMContextAccessor,
	 * passing the activity. A missing or empty binder name throws Error. Reflection failures
	 * propagate as the declared checked exceptions.
	 */
	public IBinder getBinderObject(UMActivity activity)
			throws InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException,
			NoSuchMethodException, ClassNotFoundException {
		if (binder == null || binder.isEmpty()) {
			throw new Error("无法创建绑定对象");
		}

		IBinder rs = (IBinder) Class.forName(getBinder())
				.getConstructor(IUMContextAccessor.class).newInstance(activity);

		if (rs == null) {
			throw new Error("无法创建绑定对象");
		}

		return rs;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	
	@Override
	public String toString(){
		// For example: button[com.galnovex.uap.um.control.UMButton].
		return tagName+"["+cls+"]";
	}
}
