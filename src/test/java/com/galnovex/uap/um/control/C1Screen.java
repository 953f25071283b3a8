package com.galnovex.uap.um.control;

import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMWindow;
import com.galnovex.uap.um.core.UMWindowActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A bare UM screen for the control tests: a window with one column, and actions that record their calls. */
public class C1Screen extends UMWindowActivity {
	public XVerticalLayout root;
	public final List<String> ran = new ArrayList<String>();
	public UMEventArgs args;
	public View sender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		currentPage = new UMWindow(this);
		root = new XVerticalLayout(this);
		currentPage.addView(root);
		setContentView(currentPage);
	}

	@Override
	public String getNameSpace() {
		return "nc.bs.oa.oama.ecm";
	}

	@Override
	public String getControllerName() {
		return "C1Controller";
	}

	/** Registers the control under id, gives it its attributes as the app does, and shows it. */
	public <T extends View> T add(String id, T v, String... attrs) {
		registerControl(id, v);
		ThirdControl.createControl(v, v.getId(), attrs);
		root.addView(v);
		return v;
	}

	/** Runs the main looper until done() holds or 5 s pass (work on other threads posts back). */
	public static boolean await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.call();
	}

	/** A finger down and up on the view. */
	public static void tap(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	private void hit(String name, View v, UMEventArgs a) {
		ran.add(name);
		sender = v;
		args = a;
	}

	public void actionClick(View v, UMEventArgs a) { hit("click", v, a); }
	public void actionLong(View v, UMEventArgs a) { hit("long", v, a); }
	public void actionFocus(View v, UMEventArgs a) { hit("focus", v, a); }
	public void actionChange(View v, UMEventArgs a) { hit("change", v, a); }
	public void actionSearch(View v, UMEventArgs a) { hit("search", v, a); }
}
