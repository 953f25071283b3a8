package com.galnovex.uap.um.core;

/**
 * The bridge for hosts before API 17, which expose every public method without the annotation.
 */
public class AndroidInvoker2 extends AndroidInvoker {

	public AndroidInvoker2(UMActivity act) {
		super(act);
	}
}
