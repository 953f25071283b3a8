package com.galnovex.uap.um.control;

import android.os.Bundle;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMWindowActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;

/** A UM screen for the control tests: a vertical layout root, and actions that record each call. */
public class C2Screen extends UMWindowActivity {
	public XVerticalLayout root;
	public final List<String> calls = new ArrayList<String>();
	public final List<UMEventArgs> args = new ArrayList<UMEventArgs>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		root = new XVerticalLayout(this);
		setContentView(root);
	}

	/** Creates the control with its attributes through ThirdControl, registers it and adds it to the root. */
	public <T extends View> T add(T v, String id, String attrs) {
		ThirdControl.createControl(v, genericId(), attrs);
		registerControl(id, v);
		root.addView(v);
		return v;
	}

	private void record(String name, View v, UMEventArgs a) {
		calls.add(name + ":" + getViewId(v));
		args.add(a);
	}

	public UMEventArgs lastArgs() {
		return args.get(args.size() - 1);
	}

	public void actionChanged(View v, UMEventArgs a) {
		record("Changed", v, a);
	}

	public void actionClicked(View v, UMEventArgs a) {
		record("Clicked", v, a);
	}

	public void actionNext(View v, UMEventArgs a) {
		record("Next", v, a);
	}

	public void actionPrevious(View v, UMEventArgs a) {
		record("Previous", v, a);
	}

	public void actionOther(View v, UMEventArgs a) {
		record("Other", v, a);
	}

	@Override
	public String getNameSpace() {
		return "nc.bs.oa.oama.ecm";
	}

	@Override
	public String getControllerName() {
		return "C2Controller";
	}
}
