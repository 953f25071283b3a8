/*
 * Builds the forwarding screen from FlowActivity's helpers: a form with recipients, a forwarding
 * opinion and attachments, and a bar with send and cancel. Its OnDataLoad fetches the item from
 * the "inbox" collection. The send goes through the shared OnSubmitBtnClick, which posts the model
 * to "sent"; only the success and failure texts belong to this screen.
 */
package nc.bs.oa.oama.ecm;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.control.UMTextArea;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.control.XVerticalLayout;

/**
 * 转发：发送给、转发意见、附件，发送/取消。
 */
public abstract class Flow_ForwardActivity extends FlowActivity {

	@Override
	public String getControllerName() {
		return "Flow_ForwardController";
	}

	/**
	 * Builds the window and its controls, then shows and loads the page.
	 */
	@Override
	public void onInit(Bundle savedInstanceState) {
		XVerticalLayout page = addPage("Flow_Forward", "flow_collaborationforward");
		XVerticalLayout form = addControl(page, "form", new XVerticalLayout(this),
				"width=fill", "height=0dp", "weight=1", "padding=12dp");
		// Bound to "forwardto", the path OnSubmitBtnClick checks; while it is empty, sending stops
		// with the flow_forwardtonull message.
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

		showPage();
	}

	public void actionSubmitFailed(View control, UMEventArgs args) {
		// The forward-specific text goes under "errortext", which ErrorDialog shows before any
		// server "errormessage".
		args.put("errortext", getResString("flow_forwardfailed"));
		run("ErrorDialog", args);
	}

	/**
	 * Loads the item to forward, named by the parameter "id".
	 */
	public void actionOnDataLoad(View control, UMEventArgs args) {
		// Reads from "inbox", where the draft screen reads from "drafts"; with no "id" parameter
		// load returns without a request.
		load("inbox");
	}

	/**
	 * Keeps the sent copy and tells so; OK closes the screen.
	 */
	public void actionSubmitSuccess(View control, UMEventArgs args) {
		sent(args, "flow_forwardsuccess");
	}
}
