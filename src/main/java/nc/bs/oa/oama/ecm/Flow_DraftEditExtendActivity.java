/*
 * Subclasses the draft-edit activity and overrides each of its lifecycle hooks and action handlers
 * with a method that only calls the parent version with the same arguments. Every behaviour of the
 * screen (submit, draft, cache, archive, attachment and flow handling) therefore stays exactly
 * that of Flow_DraftEditActivity. Each override marks the point where code could run before or
 * after the inherited step, with the super call as the boundary. Deleting an override would change
 * nothing, since the inherited method would run in its place.
 */
package nc.bs.oa.oama.ecm;

import android.os.Bundle;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;

/**
 * 编辑待发
 */
public class Flow_DraftEditExtendActivity extends Flow_DraftEditActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android throws SuperNotCalledException if an onCreate override does not call through to
		// super, so this call must stay whatever is added around it.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		// savedInstanceState is handed on unchanged, including null on a fresh start, so the
		// parent decides how to restore from it.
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
		// The same call-through-to-super rule holds for onStart, onRestart, onResume, onPause,
		// onStop and onDestroy.
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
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
		// Each action handler below has the same shape: it is public, takes the clicked View and
		// the UMEventArgs, and passes both untouched to the parent handler of the same name.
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

	public void actionCacheDraft(View control, UMEventArgs event) {
		super.actionCacheDraft(control, event);
	}

	public void actionOnDataLoad(View control, UMEventArgs event) {
		super.actionOnDataLoad(control, event);
	}

	public void actionOnSubmitBtnClick(View control, UMEventArgs event) {
		// Code placed before this call runs ahead of the parent's submit handling, and code placed
		// after it runs only once that parent method returns.
		super.actionOnSubmitBtnClick(control, event);
	}

	public void actionAttachmentCallback(View control, UMEventArgs event) {
		super.actionAttachmentCallback(control, event);
	}

	public void actionBeforeCancel(View control, UMEventArgs event) {
		super.actionBeforeCancel(control, event);
	}

	public void actionOnArchiveClick(View control, UMEventArgs event) {
		super.actionOnArchiveClick(control, event);
	}

	public void actionCacheSent(View control, UMEventArgs event) {
		super.actionCacheSent(control, event);
	}

	public void actionOnAttachmentClick(View control, UMEventArgs event) {
		super.actionOnAttachmentClick(control, event);
	}

	public void actionFlowCallback(View control, UMEventArgs event) {
		super.actionFlowCallback(control, event);
	}

	public void actionErrorDialog(View control, UMEventArgs event) {
		super.actionErrorDialog(control, event);
	}

	public void actionSubmitSuccess(View control, UMEventArgs event) {
		super.actionSubmitSuccess(control, event);
	}

	public void actionArchiveCallback(View control, UMEventArgs event) {
		super.actionArchiveCallback(control, event);
	}

	public void actionOnDraftBtnClick(View control, UMEventArgs event) {
		super.actionOnDraftBtnClick(control, event);
	}

	public void actionDraftFailed(View control, UMEventArgs event) {
		super.actionDraftFailed(control, event);
	}

	public void actionDraftSuccess(View control, UMEventArgs event) {
		// No handler here adds anything to the parent, so the outcome of saving a draft is decided
		// entirely in Flow_DraftEditActivity.
		super.actionDraftSuccess(control, event);
	}

}
