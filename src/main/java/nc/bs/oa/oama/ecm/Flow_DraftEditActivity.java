package nc.bs.oa.oama.ecm;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.UMBaseBinder;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.control.UMTextArea;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.UMWindow;
import com.galnovex.uap.um.core.UMWindowActivity;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * 编辑待发：标题、正文、发送给、附件、归档目录，发送/保存待发/取消。
 */
public abstract class Flow_DraftEditActivity extends UMWindowActivity {

	@Override
	public String getNameSpace() {
		return "nc.bs.oa.oama.ecm";
	}

	@Override
	public String getControllerName() {
		return "Flow_DraftEditController";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState);
	}

	/**
	 * Builds the window and its controls, then loads the page: onAfterInit, the window's
	 * plugins, onLoad, data binding and the page's onload action.
	 */
	@Override
	public void onInit(Bundle savedInstanceState) {
		currentPage = new UMWindow(this);
		registerControl("Flow_DraftEdit", currentPage);
		setEvent("onload", "OnDataLoad");
		XVerticalLayout page = addControl(currentPage, "page", new XVerticalLayout(this),
				"width=fill", "height=fill", "background=#F2F2F2");
		LinearLayout header = addBar(page, "header", "width=fill;height=48dp;background=#1E6FD9;padding-left=12dp");
		addControl(header, "caption", new UMTextView(this), "value=" + getResString("flow_collaborationdraft"),
				"color=#FFFFFF", "font-size=18", "width=0dp", "weight=1");
		addControl(header, "btnClose", new UMButton(this), "value=" + getResString("back"),
				"onclick=OnCloseClick");
		XVerticalLayout form = addControl(page, "form", new XVerticalLayout(this),
				"width=fill", "height=0dp", "weight=1", "padding=12dp");
		bind(addField(form, "txtTitle", "flow_title", new UMEditText(this), "width=fill",
				"placeholder=" + getResString("flow_titleplaceholder")), "title");
		bind(addField(form, "txtBody", "flow_body", new UMTextArea(this), "width=fill", "height=140dp",
				"background=#FFFFFF", "placeholder=" + getResString("flow_bodyplaceholder")), "content");
		bind(addField(form, "txtForwardto", "flow_forwardto", new UMTextView(this), "width=fill",
				"padding=8dp", "background=#FFFFFF", "onclick=OnFlowClick"), "forwardto");
		bind(addField(form, "txtAttachment", "flow_attachment", new UMTextView(this), "width=fill",
				"padding=8dp", "background=#FFFFFF", "onclick=OnAttachmentClick"), "attachments");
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

		setContentView(currentPage);

		onAfterInit();
		currentPage.onLoad();
		onLoad();
		dataBinding();
		run(getEvent("onload"));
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

	public void actionOnCancelBtnClick(View control, UMEventArgs args) {
	}

	public void actionOnCloseClick(View control, UMEventArgs args) {
	}

	public void actionOnFlowClick(View control, UMEventArgs args) {
	}

	public void actionSubmitFailed(View control, UMEventArgs args) {
	}

	public void actionCacheDraft(View control, UMEventArgs args) {
	}

	public void actionOnDataLoad(View control, UMEventArgs args) {
	}

	public void actionOnSubmitBtnClick(View control, UMEventArgs args) {
	}

	public void actionAttachmentCallback(View control, UMEventArgs args) {
	}

	public void actionBeforeCancel(View control, UMEventArgs args) {
	}

	public void actionOnArchiveClick(View control, UMEventArgs args) {
	}

	public void actionCacheSent(View control, UMEventArgs args) {
	}

	public void actionOnAttachmentClick(View control, UMEventArgs args) {
	}

	public void actionFlowCallback(View control, UMEventArgs args) {
	}

	public void actionErrorDialog(View control, UMEventArgs args) {
	}

	public void actionSubmitSuccess(View control, UMEventArgs args) {
	}

	public void actionArchiveCallback(View control, UMEventArgs args) {
	}

	public void actionOnDraftBtnClick(View control, UMEventArgs args) {
	}

	public void actionDraftFailed(View control, UMEventArgs args) {
	}

	public void actionDraftSuccess(View control, UMEventArgs args) {
	}
}
