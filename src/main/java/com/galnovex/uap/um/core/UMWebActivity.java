/*
 * Web page activity: onCreate marks the activity as web and shows the container's view, and
 * onAfterInit runs "$pageReady()" as JavaScript, with "document" as sender.
 */
package com.galnovex.uap.um.core;

import android.os.Bundle;

import com.galnovex.uap.um.base.UMEventArgs;

public abstract class UMWebActivity extends UMActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setWeb(true);
		this.setContentView(this.getContainer().getView());
	}

	@Override
	public void onAfterInit() {
		super.onAfterInit();

		UMEventArgs args = UMEventArgs.obtain(this);
		this.getContainer().exec(
				"javascript",
				"$pageReady()", "document",args);
	}
}
