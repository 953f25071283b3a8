/*
 * Turns one script animation item into a float ObjectAnimator on the given view. The property is
 * named by string, so the view's matching setter is called by reflection.
 */
package com.galnovex.uap.um.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import org.json.JSONObject;

/**
 * 由脚本给的一项动画描述生成属性动画
 * {"property":"alpha|rotation|translationX|translationY|scaleX|scaleY|...","from":0,"to":1,"duration":300}
 * 没有from时从控件当前的值开始
 */
public class AnimatorFactory {

	public static Animator getAnimator(JSONObject item, View target) {
		String property = item.optString("property", "alpha");
		float to = (float) item.optDouble("to", 1);
		ObjectAnimator animator;
		// With a single value, ObjectAnimator reads the start from the view's getter. For example,
		// {"property":"scaleX","to":2} grows from the current scaleX to 2 over 300 ms.
		if (item.has("from")) {
			animator = ObjectAnimator.ofFloat(target, property, (float) item.optDouble("from", 0), to);
		} else {
			animator = ObjectAnimator.ofFloat(target, property, to);
		}
		animator.setDuration(item.optLong("duration", 300));
		return animator;
	}
}
