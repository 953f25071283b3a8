/*
 * Builds the draft-editing screen from FlowActivity's helpers and wires its buttons to shared and
 * local actions. onInit lays out a title bar, a form of five bound fields (title, body,
 * recipients, attachments, archive folder) and a bar of three buttons, then calls showPage, whose
 * onload action OnDataLoad fetches the draft named by the "id" parameter. Sending posts the model
 * to "sent" and saving posts it to "drafts". Both results come back through named callback
 * actions, and a save writes the draft to the local "drafts" folder whether the server took it or
 * not.
 */
package nc.bs.oa.oama.ecm;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.control.UMTextArea;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.control.XVerticalLayout;

/**
 * 编辑待发：标题、正文、发送给、附件、归档目录，发送/保存待发/取消。
 */
public abstract class Flow_DraftEditActivity extends FlowActivity {

	@Override
	public String getControllerName() {
		return "Flow_DraftEditController";
	}

	/**
	 * Builds the window and its controls, then shows and loads the page.
	 */
	@Override
	public void onInit(Bundle savedInstanceState) {
		XVerticalLayout page = addPage("Flow_DraftEdit", "flow_collaborationdraft");
		// "height=0dp" with "weight=1" lets the form take the height left by the header and the
		// button bar, so the buttons stay at the bottom.
		XVerticalLayout form = addControl(page, "form", new XVerticalLayout(this),
				"width=fill", "height=0dp", "weight=1", "padding=12dp");
		bind(addField(form, "txtTitle", "flow_title", new UMEditText(this), "width=fill",
				"placeholder=" + getResString("flow_titleplaceholder")), "title");
		bind(addField(form, "txtBody", "flow_body", new UMTextArea(this), "width=fill", "height=140dp",
				"background=#FFFFFF", "placeholder=" + getResString("flow_bodyplaceholder")), "content");
		// A text view, not an edit box: it changes only through OnFlowClick's drop-down, whose
		// FlowCallback appends the chosen name to "forwardto" once.
		bind(addField(form, "txtForwardto", "flow_forwardto", new UMTextView(this), "width=fill",
				"padding=8dp", "background=#FFFFFF", "onclick=OnFlowClick"), "forwardto");
		bind(addField(form, "txtAttachment", "flow_attachment", new UMTextView(this), "width=fill",
				"padding=8dp", "background=#FFFFFF", "onclick=OnAttachmentClick"), "attachments");
		// Filled the same way from "archivefolders", but ArchiveCallback replaces the value
		// instead of appending to it.
		bind(addField(form, "txtArchive", "flow_archivefolder", new UMTextView(this), "width=fill",
				"padding=8dp", "background=#FFFFFF", "placeholder=" + getResString("flow_archiveplaceholder"),
				"onclick=OnArchiveClick"), "archivefolder");
		LinearLayout buttons = addBar(page, "buttons", "width=fill;height=56dp;padding=4dp");
		addControl(buttons, "btnSubmit", new UMButton(this), "value=" + getResString("flow_submit"),
				"width=0dp", "weight=1", "onclick=OnSubmitBtnClick");
		addControl(buttons, "btnSave", new UMButton(this), "value=" + getResString("flow_save"),
				"width=0dp", "weight=1", "onclick=OnDraftBtnClick");
		addControl(buttons, "btnCancel", new UMButton(this), "value=" + getResString("flow_cancel"),
				"width=0dp", "weight=1", "onclick=OnCancelBtnClick");

		// Comes last so that every control above is registered before the bindings and OnDataLoad
		// run.
		showPage();
	}

	public void actionSubmitFailed(View control, UMEventArgs args) {
		// The screen's own text goes under "errortext", which ErrorDialog shows in preference to
		// the server's "errormessage".
		args.put("errortext", getResString("flow_submitfailed"));
		run("ErrorDialog", args);
	}

	public void actionCacheDraft(View control, UMEventArgs args) {
		cache("drafts");
	}

	/**
	 * Loads the draft named by the parameter "id"; a new draft has none.
	 */
	public void actionOnDataLoad(View control, UMEventArgs args) {
		load("drafts");
	}

	public void actionOnArchiveClick(View control, UMEventArgs args) {
		chooseFrom("archivefolders", "txtArchive", "ArchiveCallback");
	}

	/**
	 * Keeps the sent copy and tells so; OK closes the screen.
	 */
	public void actionSubmitSuccess(View control, UMEventArgs args) {
		sent(args, "flow_submitsuccess");
	}

	public void actionArchiveCallback(View control, UMEventArgs args) {
		// Typed fields are collected first so the rebinding after setValue keeps them; the chosen
		// folder replaces any earlier one.
		dataCollect();
		getUMContext().setValue("archivefolder", args.getString("value"));
		dataBinding();
	}

	public void actionOnDraftBtnClick(View control, UMEventArgs args) {
		// Collected before send because send copies the page model key by key into the request.
		dataCollect();
		send("drafts", "DraftSuccess", "DraftFailed");
	}

	/**
	 * The draft is kept here even when the server did not take it.
	 */
	public void actionDraftFailed(View control, UMEventArgs args) {
		run("CacheDraft", args);
		args.put("errortext", getResString("flow_draftfailed"));
		run("ErrorDialog", args);
	}

	public void actionDraftSuccess(View control, UMEventArgs args) {
		run("CacheDraft", args);
		// Calls showMessage without mClose, unlike sent(), so OK here does not run OnCloseClick.
		showMessage(getResString("flow_draftsuccess"));
	}
}
