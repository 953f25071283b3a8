package nc.bs.oa.oama.ecm;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.control.UMTextArea;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.UMWindow;
import com.galnovex.uap.um.runtime.UMService;

/**
 * 转发：发送给、转发意见、附件，发送/取消。
 */
public abstract class Flow_ForwardActivity extends FlowActivity {

	@Override
	public String getControllerName() {
		return "Flow_ForwardController";
	}

	/**
	 * Builds the window and its controls, then loads the page: onAfterInit, the window's
	 * plugins, onLoad, data binding and the page's onload action.
	 */
	@Override
	public void onInit(Bundle savedInstanceState) {
		currentPage = new UMWindow(this);
		registerControl("Flow_Forward", currentPage);
		setEvent("onload", "OnDataLoad");
		XVerticalLayout page = addControl(currentPage, "page", new XVerticalLayout(this),
				"width=fill", "height=fill", "background=#F2F2F2");
		LinearLayout header = addBar(page, "header", "width=fill;height=48dp;background=#1E6FD9;padding-left=12dp");
		addControl(header, "caption", new UMTextView(this), "value=" + getResString("flow_collaborationforward"),
				"color=#FFFFFF", "font-size=18", "width=0dp", "weight=1");
		addControl(header, "btnClose", new UMButton(this), "value=" + getResString("back"),
				"onclick=OnCloseClick");
		XVerticalLayout form = addControl(page, "form", new XVerticalLayout(this),
				"width=fill", "height=0dp", "weight=1", "padding=12dp");
		bind(addField(form, "txtForwardto", "flow_forwardto", new UMTextView(this), "width=fill",
				"padding=8dp", "background=#FFFFFF", "onclick=OnFlowClick"), "forwardto");
		bind(addField(form, "txtOpinion", "flow_forwardopinion", new UMTextArea(this), "width=fill",
				"height=140dp", "background=#FFFFFF", "placeholder=" + getResString("flow_forwardplaceholder")),
				"opinion");
		bind(addField(form, "txtAttachment", "flow_attachment", new UMTextView(this), "width=fill",
				"padding=8dp", "background=#FFFFFF", "onclick=OnAttachmentClick"), "attachments");
		LinearLayout buttons = addBar(page, "buttons", "width=fill;height=56dp;padding=4dp");
		addControl(buttons, "btnSubmit", new UMButton(this), "value=" + getResString("flow_submit"),
				"width=0dp", "weight=1", "onclick=OnSubmitBtnClick");
		addControl(buttons, "btnCancel", new UMButton(this), "value=" + getResString("flow_cancel"),
				"width=0dp", "weight=1", "onclick=OnCancelBtnClick");

		setContentView(currentPage);

		onAfterInit();
		currentPage.onLoad();
		onLoad();
		dataBinding();
		run(getEvent("onload"));
	}

	public void actionSubmitFailed(View control, UMEventArgs args) {
		args.put("errortext", getResString("flow_forwardfailed"));
		run("ErrorDialog", args);
	}

	/**
	 * Loads the item to forward, named by the parameter "id".
	 */
	public void actionOnDataLoad(View control, UMEventArgs args) {
		if (getUMContext().getString("parameter.id").length() == 0)
			return;
		UMEventArgs load = new UMEventArgs(this);
		load.put("tp", "get");
		load.put("collection", "inbox");
		load.put("id", "#{parameter.id}");
		load.put("error", "ErrorDialog");
		UMService.callAction(load);
	}

	/**
	 * Keeps the sent copy and tells so; OK closes the screen.
	 */
	public void actionSubmitSuccess(View control, UMEventArgs args) {
		run("CacheSent", args);
		showMessage("", getResString("flow_forwardsuccess"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				run("OnCloseClick");
			}
		});
	}
}
