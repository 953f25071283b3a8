package com.galnovex.uap.um.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.UMBaseBinder;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.AndroidInvoker;
import com.galnovex.uap.um.core.UMWindowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import appserver.AppServer;

/**
 * A page as the generated ones are: a layout "page" holding a label "title" bound to the model's
 * "title". Its actions Done/Failed record the args a service called back with.
 */
public class ServerPage extends UMWindowActivity {
	public final List<UMEventArgs> done = new ArrayList<UMEventArgs>();
	public final List<UMEventArgs> failed = new ArrayList<UMEventArgs>();
	public UMTextView title;
	public XVerticalLayout root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		root = new XVerticalLayout(this);
		setContentView(root);
		registerControl("page", root);
		title = new UMTextView(this);
		title.setProperty("id", "title");
		title.setProperty("bindfield", "title");
		root.addView(title);
		registerControl("title", title);
		UMBaseBinder binder = new UMBaseBinder(this);
		binder.setBindInfo(new BindInfo("title"));
		binder.setControl(title);
		addBinderToGroup(title.getId(), binder);
	}

	@Override
	public String getNameSpace() {
		return "com.galnovex.uap.um.service";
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

	/** What a page script does: adrinvoker.call(service, method, json). */
	public String call(String service, String method, String json) {
		return new AndroidInvoker(this).call(service, method, json);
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
