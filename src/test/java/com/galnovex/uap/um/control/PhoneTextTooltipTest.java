/*
 * Robolectric tests on a C2Screen activity for a phone button, a text area and a rotating tooltip
 * bar. A click on the phone button opens a choice dialog: its first item dials the number from
 * content and its second item texts it. The shadow TelephonyManager's SIM state decides whether
 * dialing goes ahead. The text area and tooltip are checked through their text, hint, focus,
 * visibility and animation.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone button, text area and tooltip bar on a running screen. */
@RunWith(nc.bs.oa.oama.ecm.AppTestRunner.class)
public class PhoneTextTooltipTest {
	private C2Screen screen;

	@Before
	public void setUp() {
		screen = Robolectric.buildActivity(C2Screen.class).setup().get();
	}

	@Test
	public void phoneButtonDialsAndTexts() {
		UMTelephone phone = screen.add(new UMTelephone(screen), "phone", "content=10086;value=客服");
		TelephonyManager tm = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM is marked ready before any click, since whether dialing goes ahead is expected
		// to depend on the SIM state.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);

		phone.performClick();
		// Item 0 of the latest dialog is the call choice. It must start ACTION_CALL with a tel:
		// URI built from content.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());

		phone.performClick();
		// Item 1 is the text-message choice, which gives an smsto: URI for the same number.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("smsto:10086", shadowOf(screen).getNextStartedActivity().getDataString());

		// a phone button inflated from a layout offers the same choices
		UMTelephone inflated = new UMTelephone(screen, Robolectric.buildAttributeSet().build());
		// The button was built through the AttributeSet constructor, the one layout inflation
		// uses, to check that this path sets up the same dialog.
		screen.add(inflated, "inflated", "content=10010");
		inflated.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("smsto:10010", shadowOf(screen).getNextStartedActivity().getDataString());

		// without a SIM nothing is dialled and the user is told why
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// With the SIM absent, choosing item 0 starts no activity and a toast is shown instead.
		phone.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void textArea() {
		// content holds a newline that must survive into the text, and readonly=true is expected
		// to make the area unfocusable.
		UMTextArea area = screen.add(new UMTextArea(screen), "area", "content=第一行\n第二行;rows=4;placeholder=请输入意见;readonly=true");
		assertEquals("第一行\n第二行", area.getText().toString());
		assertEquals(4, area.getMinLines());
		assertEquals("请输入意见", area.getHint().toString());
		assertEquals(false, area.isFocusable());

		UMTextArea other = screen.add(new UMTextArea(screen), "other", "value=意见");
		assertEquals("意见", other.getText().toString());
		// Only the input class is compared; the variation and flag bits are masked off.
		assertEquals(InputType.TYPE_CLASS_TEXT, other.getInputType() & InputType.TYPE_MASK_CLASS);
	}

	@Test
	public void tooltipBar() {
		UMTooltipbar tip = screen.add(new UMTooltipbar(screen), "tip",
				"value=提示;dataSource={\"select\":[{\"value\":\"今日有会\"},{\"value\":\"请假已批\"}]}");
		assertEquals("提示", tip.getText().toString());

		// Each click shows the next entry of the select list in dataSource and starts an
		// animation. After the last entry it wraps back to the first.
		tip.performClick();
		assertEquals("今日有会", tip.getText().toString());
		assertNotNull(tip.getAnimation());
		tip.performClick();
		assertEquals("请假已批", tip.getText().toString());
		tip.performClick();
		assertEquals("今日有会", tip.getText().toString());

		tip.setProperty("display", "none");
		assertEquals(View.GONE, tip.getVisibility());
		tip.setProperty("display", "block");
		assertEquals(View.VISIBLE, tip.getVisibility());
		// reading a property does not use it up
		assertEquals("block", tip.getProperty("display"));
		// Repeated reads must return the same value.
		assertEquals("block", tip.getProperty("display"));
	}
}
