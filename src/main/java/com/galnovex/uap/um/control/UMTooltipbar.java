/*
 * Shows one text at a time from a list of strings, centred. Each click shows the next entry and
 * plays a 3-second fade-in or scale-up chosen at random. The list is static, so all instances
 * share it, and each "dataSource" property appends the "value" field of every item in the JSON
 * "select" array. Only the single-argument constructor installs the click handler.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMTooltipbar extends UMTextView implements UMControl {
	/**
	 * Shared by all instances; setFromSource appends to it and nothing here clears it.
	 */
	public static List<String> list = new ArrayList<String>();
	private AnimationSet mset = null;
	private Animation mscale = null;
	/**
	 * Next entry to show, kept per instance even though the list is shared.
	 */
	private int index = 0;

	public UMTooltipbar(Context context) {
		super(context);
		this.setGravity(Gravity.CENTER);
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listGet();
				animationFor();
			}

		});

	}

	public UMTooltipbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMTooltipbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected ThirdControl mControl = new ThirdControl(this);

	public void listGet() {
		// Shows the entry at index, then advances and wraps to 0 at the end; with three entries,
		// clicks show 0, 1, 2, 0. An empty list leaves the text as it is.
		if (list.size() != 0) {
			setText(list.get(index));
			index++;
			if (index == list.size()) {
				index = 0;
			}
		}

	}

	public void animationFor() {
		Random random = new Random();
		int rnd = random.nextInt();
		// The remainder ranges from -9 to 9, so iResult is 0 to 9. For example, rnd = -13 gives -3
		// and then 3, an odd case.
		int iResult = Math.abs(rnd % 10);
		switch (iResult) {
		// Odd results fade in from transparent; even results, including 0, scale up from the
		// centre.
		case 1:
		case 3:
		case 5:
		case 7:
		case 9:
			mset = new AnimationSet(true);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(3000);
			mset.addAnimation(alphaAnimation);
			startAnimation(mset);
			break;
		default:
			mscale = new ScaleAnimation(0, 1, 0, 1,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			mscale.setDuration(3000);
			startAnimation(mscale);
		}

	}

	public void setFromSource(String value) {
		try {
			JSONObject jsonObject = new JSONObject(value);
			JSONArray jsonArray = jsonObject.optJSONArray("select");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each array item must be a JSON object with a string "value". Otherwise the
					// loop stops with an exception, and the entries added so far stay in the list.
					JSONObject data = (JSONObject) jsonArray.opt(i);
					list.add(data.getString("value"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void setEvent(String event, OnEventListener listener) {
		mControl.setEvent(event, listener);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equals("value"))
			setText(value);
		else if (name.equalsIgnoreCase("dataSource")) {
			// Appends to the shared list without changing the shown text, so new entries appear
			// only on later clicks.
			setFromSource( value);
		} else if (name.equals("disabled")) {
			if (value.equals("disabled")) {
				this.setEnabled(false);
			} else {
				this.setEnabled(true);
			}

		} else
			mControl.setProperty(name, value);
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}
}
