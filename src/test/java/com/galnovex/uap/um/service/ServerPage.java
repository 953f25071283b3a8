package com.galnovex.uap.um.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.UMBaseBinder;
import com.galnovex.uap.um.core.UMWindowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import appserver.AppServer;

/** Test page: a "title" text bound to the model, and actions Done/Failed that record their args. */
public class ServerPage extends UMWindowActivity {
	public final List<UMEventArgs> done = new ArrayList<UMEventArgs>();
	public final List<UMEventArgs> failed = new ArrayList<UMEventArgs>();
	public TextView title;
	public LinearLayout root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		title = new TextView(this);
		registerControl("title", title);
		root.addView(title);
		setContentView(root);
		UMBaseBinder binder = new UMBaseBinder(this);
		binder.setBindInfo(new BindInfo("title"));
		binder.setControl(title);
		addBinderToGroup(title.getId(), binder);
	}

	@Override
	public String getNameSpace() {
		return "test";
	}

	@Override
	public String getControllerName() {
		return "ServerPage";
	}

	public void actionDone(View v, UMEventArgs args) {
		done.add(args);
	}

	public void actionFailed(View v, UMEventArgs args) {
		failed.add(args);
	}

	/** A server on a free port with its files in a new folder; the app's settings point at it. */
	public static AppServer serve(Context ctx) throws Exception {
		File dir = Files.createTempDirectory("appserver").toFile();
		AppServer server = AppServer.start(0, dir);
		ctx.getSharedPreferences("umservice_configure", Context.MODE_PRIVATE).edit()
				.putString("HOST", "127.0.0.1").putString("PORT", "" + server.getPort()).commit();
		return server;
	}

	/** Runs the main looper until the condition holds (worker threads answer through it). */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
