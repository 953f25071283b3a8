package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.third.ThirdControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Tab bar and X tab bar: a tap selects the item and fires its event; a target item opens its screen. */
@RunWith(nc.bs.oa.oama.ecm.AppTestRunner.class)
public class TabsTest {
	private C2Screen screen;

	@Before
	public void setUp() {
		screen = Robolectric.buildActivity(C2Screen.class).setup().get();
	}

	private static void tap(View v) {
		C1Screen.tap(v);
		v.performClick();
	}

	@Test
	public void tabBar() {
		UMTabBar bar = screen.add(new UMTabBar(screen), "bar", "");
		UMTabbarItem first = new UMTabbarItem(screen);
		ThirdControl.createControl(first, 0, "text=首页;value=home;background-image=rdiv2;onclick=Clicked");
		screen.registerControl("first", first);
		UMTabbarItem second = new UMTabbarItem(screen);
		ThirdControl.createControl(second, 0, "text=我的;value=mine;onclick=Other");
		screen.registerControl("second", second);
		bar.addView(first);
		bar.addView(second);
		bar.setProperty(new UMAttributeSet());
		assertTrue(first.isChecked());

		// a tap makes the item the one checked item; a tap on a checked one keeps it
		second.performClick();
		second.performClick();
		assertTrue(second.isChecked());
		assertFalse(first.isChecked());
		assertEquals("[Other:second, Other:second]", screen.calls.toString());
		first.performClick();
		assertEquals("Clicked:first", screen.calls.get(2));

		// a checked item with no pressed image shows no button drawable
		first.setChecked(true);
		first.setProperty(new UMAttributeSet("background-image=rdiv2"));
		assertEquals(null, first.getButtonDrawable());
	}

	@Test
	public void xTabBar() {
		UMXTabBar bar = screen.add(new UMXTabBar(screen), "xbar", "");
		UMXTabBarItem a = new UMXTabBarItem(screen);
		ThirdControl.createControl(a, 0, "text=待办;onclick=Clicked");
		UMXTabBarItem b = new UMXTabBarItem(screen);
		ThirdControl.createControl(b, 0, "text=已办;color=#333333;font-pressed-color=#ff0000");
		UMXTabBarItem c = new UMXTabBarItem(screen);
		ThirdControl.createControl(c, 0, "text=设置;target=com.galnovex.uap.um.control.C2Screen");
		screen.registerControl("a", a);
		bar.addView(a);
		bar.addView(b);
		bar.addView(c);
		bar.setProperty("selectedIndex", "0");
		assertTrue(a.checked());

		tap(a);
		assertEquals("[Clicked:a]", screen.calls.toString());

		// a script handler bound to onclick runs on a click too
		final UMEventArgs[] got = new UMEventArgs[1];
		b.setEvent("onclick", new OnEventListener() {
			public void onEvent(View v, UMEventArgs args) {
				got[0] = args;
			}
		});
		tap(b);
		assertTrue(b.checked());
		assertFalse(a.checked());
		assertEquals(0xffff0000, b.getCurrentTextColor());
		assertEquals("1", bar.getProperty("selectedIndex"));
		assertTrue(got[0] != null);

		tap(c);
		assertEquals("2", bar.getProperty("selectedIndex"));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(C2Screen.class.getName(), next.getComponent().getClassName());
		// an unknown screen opens nothing, and the app goes on
		c.setProperty("target", "NoSuchScreen");
		tap(c);
		assertNull(shadowOf(screen).getNextStartedActivity());

		// an item inflated from a layout is selected by a tap too
		UMXTabBarItem d = new UMXTabBarItem(screen, Robolectric.buildAttributeSet().build());
		ThirdControl.createControl(d, 0, "text=我的");
		bar.addView(d);
		tap(d);
		assertTrue(d.checked());
		assertEquals("3", bar.getProperty("selectedIndex"));
	}
}
