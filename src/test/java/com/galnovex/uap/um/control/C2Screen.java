package com.galnovex.uap.um.control;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;

/** The control test screen, with actions that record each call as "Action:id". */
public class C2Screen extends C1Screen {
	public final List<String> calls = new ArrayList<String>();
	public final List<UMEventArgs> argsList = new ArrayList<UMEventArgs>();

	/** Creates the control with its attributes through ThirdControl, registers it and adds it to the root. */
	public <T extends View> T add(T v, String id, String attrs) {
		ThirdControl.createControl(v, genericId(), attrs);
		registerControl(id, v);
		root.addView(v);
		return v;
	}

	private void record(String name, View v, UMEventArgs a) {
		calls.add(name + ":" + getViewId(v));
		argsList.add(a);
	}

	public UMEventArgs lastArgs() {
		return argsList.get(argsList.size() - 1);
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
}
