/*
 * Runs a script callback when an animation ends; the listener keeps the event arguments and
 * ignores start, cancel and repeat.
 */
package com.galnovex.uap.um.animation;

import android.animation.Animator;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.runtime.RTHelper;

/**
 * 动画播放完后执行脚本参数里的callback
 */
public class UMAnimatorListener implements Animator.AnimatorListener {

	private UMEventArgs mArgs;

	public UMAnimatorListener(UMEventArgs args) {
		mArgs = args;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Android also calls onAnimationEnd after a cancel, so the callback runs then too.
		RTHelper.execCallBack(mArgs);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
