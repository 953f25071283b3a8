/*
 * Subclasses the forward activity and overrides its lifecycle hooks and action handlers, each of
 * which only calls the parent method with the same arguments. Forwarding behaviour is therefore
 * exactly that of Flow_ForwardActivity. Unlike the draft-edit subclass, it declares no draft,
 * archive or cache-draft handlers, and actionCacheSent is its only cache handler.
 */
package nc.bs.oa.oama.ecm;

import android.os.Bundle;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;

/**
 * 转发
 */
public class Flow_ForwardExtendActivity extends Flow_ForwardActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android fails the activity if onCreate skips super, so any setup added here must keep
		// this call.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// onDestroy must also reach super under the same Android rule.
		super.onDestroy();
	}

	@Override
	public void onLoad() {
		super.onLoad();
	}

	@Override
	public void onDatabinding() {
		super.onDatabinding();
	}

	public void actionOnCancelBtnClick(View control, UMEventArgs event) {
		super.actionOnCancelBtnClick(control, event);
	}

	public void actionOnCloseClick(View control, UMEventArgs event) {
		super.actionOnCloseClick(control, event);
	}

	public void actionOnFlowClick(View control, UMEventArgs event) {
		super.actionOnFlowClick(control, event);
	}

	public void actionSubmitFailed(View control, UMEventArgs event) {
		super.actionSubmitFailed(control, event);
	}

	public void actionOnDataLoad(View control, UMEventArgs event) {
		super.actionOnDataLoad(control, event);
	}

	public void actionOnSubmitBtnClick(View control, UMEventArgs event) {
		// The clicked View and the UMEventArgs go unchanged to the parent's submit handling, and
		// anything added after this line runs only after that method returns.
		super.actionOnSubmitBtnClick(control, event);
	}

	public void actionAttachmentCallback(View control, UMEventArgs event) {
		super.actionAttachmentCallback(control, event);
	}

	public void actionBeforeCancel(View control, UMEventArgs event) {
		super.actionBeforeCancel(control, event);
	}

	public void actionOnAttachmentClick(View control, UMEventArgs event) {
		super.actionOnAttachmentClick(control, event);
	}

	public void actionFlowCallback(View control, UMEventArgs event) {
		super.actionFlowCallback(control, event);
	}

	public void actionCacheSent(View control, UMEventArgs event) {
		super.actionCacheSent(control, event);
	}

	public void actionErrorDialog(View control, UMEventArgs event) {
		super.actionErrorDialog(control, event);
	}

	public void actionSubmitSuccess(View control, UMEventArgs event) {
		// Success handling belongs entirely to the parent, because no override in this class adds
		// behaviour.
		super.actionSubmitSuccess(control, event);
	}
}
