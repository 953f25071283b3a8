/*
 * Shows a small red badge with white text over one corner of a target view. On the first show the
 * target is taken out of its parent, and a new FrameLayout is put at the same index with the same
 * layout params; the target fills it and the badge sits above. Later shows reuse that container
 * and only reapply the corner gravity. hide just makes the badge GONE and leaves the wrapping in
 * place.
 */
package com.galnovex.uap.um.control;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnovex.uap.um.core.UMActivity;

/**
 * 控件角上的徽标（红底白字的数字或文字）。
 * show时把目标控件放进一个同样大小的FrameLayout，徽标盖在它的一个角上
 */
public class UMBadgeView extends TextView {

	// 1 左上；2 右上；3 左下；4 右下
	private int mPosition = 2;
	private View mTarget;
	private FrameLayout mContainer;

	public UMBadgeView(UMActivity context, View target) {
		super(context);
		mTarget = target;
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setTextSize(12);
		setGravity(Gravity.CENTER);
		setPadding(6, 0, 6, 0);
		setVisibility(View.GONE);
	}

	public void setBadgePosition(int position) {
		mPosition = position;
	}

	public void show() {
		if (mContainer == null) {
			ViewGroup parent = (ViewGroup) mTarget.getParent();
			mContainer = new FrameLayout(getContext());
			if (parent != null) {
				int index = parent.indexOfChild(mTarget);
				ViewGroup.LayoutParams lp = mTarget.getLayoutParams();
				parent.removeView(mTarget);
				parent.addView(mContainer, index, lp);
			}
			mContainer.addView(mTarget, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			// The badge is added after the target so it draws on top of it.
			mContainer.addView(this);
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Position 2 and any value outside 1 to 4 use the default, top right.
		switch (mPosition) {
		case 1:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case 3:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case 4:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		setLayoutParams(lp);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
