/*
 * Calls UMBadgeService through ServerPage's call and checks where and how the badge appears.
 * ShowBadge wraps the target control in a FrameLayout placed inside the control's old parent, then
 * adds a UMBadgeView with every style given. HideBadge hides it again.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.galnovex.uap.um.control.UMBadgeView;
import com.galnovex.uap.um.service.ServerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMBadgeServiceTest {

	@Test
	public void badgeShowsOnItsControlWithEveryStyleAndHides() {
		ServerPage s = Robolectric.buildActivity(ServerPage.class).setup().get();
		s.call("UMBadgeService", "ShowBadge", "{\"target\":\"title\",\"text\":\"3\",\"bgcolor\":\"#0000ff\",\"textcolor\":\"#ffff00\",\"position\":\"bottomleft\"}");
		// The new FrameLayout takes the control's place in page, so title sits one level deeper,
		// and getControl still returns it.
		FrameLayout box = (FrameLayout) s.title.getParent();
		assertSame(s.getControl("page"), box.getParent());
		// The control stays the frame's first child, and the badge is added after it at index 1.
		UMBadgeView badge = (UMBadgeView) box.getChildAt(1);
		assertEquals("3", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		// every style key applies, not only the first one given
		assertEquals(Color.BLUE, ((ColorDrawable) badge.getBackground()).getColor());
		assertEquals(Color.YELLOW, badge.getCurrentTextColor());
		// bottomleft maps to left and bottom gravity inside the frame.
		assertEquals(Gravity.LEFT | Gravity.BOTTOM, ((FrameLayout.LayoutParams) badge.getLayoutParams()).gravity);
		assertSame(s.title, s.getControl("title"));

		s.call("UMBadgeService", "HideBadge", "{\"target\":\"title\"}");
		// Hiding keeps the same badge view and sets it to GONE.
		assertEquals(View.GONE, badge.getVisibility());
	}
}
