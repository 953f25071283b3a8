package com.galnovex.uap.um.runtime;

import android.os.Bundle;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.UMBaseBinder;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.AndroidInvoker;
import com.galnovex.uap.um.core.UMWindowActivity;

import java.util.ArrayList;

/**
 * A page as the generated ones are: a layout "page" holding a label "title" bound to the model's
 * "title". Its action "action:Done" records the args a service called back with.
 */
public class ScriptScreen extends UMWindowActivity {
	public final ArrayList<UMEventArgs> done = new ArrayList<UMEventArgs>();
	public UMTextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		XVerticalLayout main = new XVerticalLayout(this);
		setContentView(main);
		registerControl("page", main);
		title = new UMTextView(this);
		title.setProperty("id", "title");
		title.setProperty("bindfield", "title");
		main.addView(title);
		registerControl("title", title);
		UMBaseBinder binder = new UMBaseBinder(this);
		binder.setBindInfo(new BindInfo("title"));
		binder.setControl(title);
		addBinderToGroup(title.getId(), binder);
	}

	@Override
	public String getNameSpace() {
		return "com.galnovex.uap.um.runtime";
	}

	@Override
	public String getControllerName() {
		return "ScriptScreen";
	}

	public void actionDone(View v, UMEventArgs args) {
		done.add(args);
	}

	/** What a page script does: adrinvoker.call(service, method, json). */
	public String call(String service, String method, String json) {
		return new AndroidInvoker(this).call(service, method, json);
	}
}
