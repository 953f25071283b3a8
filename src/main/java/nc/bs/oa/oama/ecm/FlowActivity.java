package nc.bs.oa.oama.ecm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.UMBaseBinder;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.UMWindow;
import com.galnovex.uap.um.core.UMWindowActivity;
import com.galnovex.uap.um.runtime.UMDevice;
import com.galnovex.uap.um.runtime.UMFile;
import com.galnovex.uap.um.runtime.UMMenu;
import com.galnovex.uap.um.runtime.UMService;
import com.galnovex.uap.um.service.SimpleServiceCallback;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the two Flow screens share: building their controls, the app-server calls and the actions
 * that are the same on both.
 */
public abstract class FlowActivity extends UMWindowActivity {
	/**
	 * A message box's OK that closes the screen.
	 */
	private final DialogInterface.OnClickListener mClose = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			run("OnCloseClick");
		}
	};

	@Override
	public String getNameSpace() {
		return "nc.bs.oa.oama.ecm";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState);
	}

	/**
	 * Adds v to parent, registers it under id and gives it its attributes ("k=v").
	 */
	protected <T extends View> T addControl(ViewGroup parent, String id, T v, String... attrs) {
		parent.addView(v);
		registerControl(id, v);
		((UMThirdControl) v).init();
		((UMThirdControl) v).setProperty(new UMAttributeSet(attrs));
		return v;
	}

	/**
	 * Ties v to the model path bindfield, under v's view id.
	 */
	protected void bind(View v, String bindfield) {
		((UMThirdControl) v).setProperty(BINDFIELD, bindfield);
		UMBaseBinder binder = new UMBaseBinder(this);
		binder.setBindInfo(new BindInfo(bindfield));
		binder.setControl(v);
		addBinderToGroup(v.getId(), binder);
	}

	/**
	 * A horizontal bar for the title or the buttons.
	 */
	protected LinearLayout addBar(ViewGroup parent, String id, String attrs) {
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		parent.addView(bar);
		ThirdControl.createControl(bar, attrs);
		registerControl(id, bar);
		return bar;
	}

	/**
	 * A field's label and, below it, the field.
	 */
	protected <T extends View> T addField(ViewGroup parent, String id, String label, T v, String... attrs) {
		addControl(parent, id + "Label", new UMTextView(this), "value=" + getResString(label),
				"color=#555555", "font-size=14", "padding-top=8dp");
		return addControl(parent, id, v, attrs);
	}

	/**
	 * The window, registered as id, with its title bar (title and close button); returns the page
	 * that the form and the buttons go in.
	 */
	protected XVerticalLayout addPage(String id, String title) {
		currentPage = new UMWindow(this);
		registerControl(id, currentPage);
		setEvent("onload", "OnDataLoad");
		XVerticalLayout page = addControl(currentPage, "page", new XVerticalLayout(this),
				"width=fill", "height=fill", "background=#F2F2F2");
		LinearLayout header = addBar(page, "header", "width=fill;height=48dp;background=#1E6FD9;padding-left=12dp");
		addControl(header, "caption", new UMTextView(this), "value=" + getResString(title),
				"color=#FFFFFF", "font-size=18", "width=0dp", "weight=1");
		addControl(header, "btnClose", new UMButton(this), "value=" + getResString("back"),
				"onclick=OnCloseClick");
		return page;
	}

	/**
	 * Shows the window and loads the page: onAfterInit, the window's plugins, onLoad, data binding
	 * and the page's onload action.
	 */
	protected void showPage() {
		setContentView(currentPage);

		onAfterInit();
		currentPage.onLoad();
		onLoad();
		dataBinding();
		run(getEvent("onload"));
	}

	/**
	 * Lists collection from the app server into a drop-down under the control controlid; the row
	 * chosen runs action with its name as "value".
	 */
	protected void chooseFrom(final String collection, final String controlid, final String action) {
		UMEventArgs args = new UMEventArgs(this);
		args.put("tp", "list");
		args.put("collection", collection);
		args.put("error", "ErrorDialog");
		args.put("callback_object", new SimpleServiceCallback(this, args) {
			@Override
			public void execute(JSONObject data) {
				JSONArray rows = data.optJSONArray(collection);
				JSONArray items = new JSONArray();
				for (int i = 0; rows != null && i < rows.length(); i++) {
					try {
						items.put(new JSONObject().put("name", rows.optJSONObject(i).optString("name")).put("action", action));
					} catch (JSONException e) {
					}
				}
				UMEventArgs menu = new UMEventArgs(getActivity());
				menu.put("controlid", controlid);
				menu.put("dropdownlistwidth", "240dp");
				menu.put("dropItemsArray", items.toString());
				UMMenu.openDropDownList(menu);
			}
		});
		UMService.callAction(args);
	}

	/**
	 * Adds value to the comma-separated list at path (once) and shows it; what the user typed is
	 * collected first so that the rebinding keeps it.
	 */
	protected void addTo(String path, String value) {
		dataCollect();
		String list = getUMContext().getString(path);
		if (list.length() == 0)
			getUMContext().setValue(path, value);
		else if (!Arrays.asList(list.split(",")).contains(value))
			getUMContext().setValue(path, list + "," + value);
		dataBinding();
	}

	/**
	 * Asks the app server for the item of collection named by the parameter "id"; with none there
	 * is nothing to load.
	 */
	protected void load(String collection) {
		if (getUMContext().getString("parameter.id").length() == 0)
			return;
		UMEventArgs load = new UMEventArgs(this);
		load.put("tp", "get");
		load.put("collection", collection);
		load.put("id", "#{parameter.id}");
		load.put("error", "ErrorDialog");
		UMService.callAction(load);
	}

	/**
	 * Sends the page model to the app server to be kept in collection.
	 */
	protected void send(String collection, String callback, String error) {
		UMEventArgs args = new UMEventArgs(this);
		for (Iterator<String> it = getUMContext().keys(); it.hasNext();) {
			String key = it.next();
			args.put(key, getUMContext().opt(key));
		}
		args.put("tp", "save");
		args.put("collection", collection);
		args.put("callback", callback);
		args.put("error", error);
		UMService.callAction(args);
	}

	/**
	 * Writes the page model to folder/<item id>.json under the app's files ("new" for an item the
	 * server has not numbered yet).
	 */
	protected void cache(String folder) {
		String id = getUMContext().getString("id");
		UMEventArgs args = new UMEventArgs(this);
		args.put("path", folder + "/" + (id.length() == 0 ? "new" : id) + ".json");
		args.put("content", getUMContext().toString());
		UMFile.write(args);
	}

	/**
	 * Keeps the sent copy and tells so with the text named res; OK closes the screen.
	 */
	protected void sent(UMEventArgs args, String res) {
		run("CacheSent", args);
		showMessage("", getResString(res), mClose);
	}

	public void actionOnCancelBtnClick(View control, UMEventArgs args) {
		run("BeforeCancel", args);
	}

	public void actionOnCloseClick(View control, UMEventArgs args) {
		finish();
	}

	public void actionOnFlowClick(View control, UMEventArgs args) {
		chooseFrom("people", "txtForwardto", "FlowCallback");
	}

	public void actionOnSubmitBtnClick(View control, UMEventArgs args) {
		dataCollect();
		if (getUMContext().getString("forwardto").length() == 0) {
			showMessage(getResString("flow_forwardtonull"));
			return;
		}
		send("sent", "SubmitSuccess", "SubmitFailed");
	}

	/**
	 * The photo taken or picked ("photopath" or "albumpath") joins the attachments.
	 */
	public void actionAttachmentCallback(View control, UMEventArgs args) {
		addTo("attachments", args.getString("photopath", args.getString("albumpath", "")));
	}

	public void actionBeforeCancel(View control, UMEventArgs args) {
		showMessage("", getResString("flow_giveup"), mClose, null);
	}

	/**
	 * A photo from the camera or the album, through the device.
	 */
	public void actionOnAttachmentClick(View control, UMEventArgs args) {
		UMEventArgs pick = new UMEventArgs(this);
		pick.put("bindfield", "attachment");
		pick.put("callback", "AttachmentCallback");
		UMDevice.capturePhoto(pick);
	}

	public void actionFlowCallback(View control, UMEventArgs args) {
		addTo("forwardto", args.getString("value"));
	}

	public void actionCacheSent(View control, UMEventArgs args) {
		cache("sent");
	}

	/**
	 * Shows the error text given ("errortext"), or else the one the server answered.
	 */
	public void actionErrorDialog(View control, UMEventArgs args) {
		showMessage(args.getString("errortext", args.getString("errormessage", "")));
	}
}
