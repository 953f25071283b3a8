/*
 * Runs the scroll view and the ipad split layout on a live C1Screen, letting the main looper run
 * layout and animation. The split layout test adds a tree pane and a centre pane and reads the
 * centre pane's left margin to see how far it has slid. It taps, drags and flings the pane, then
 * waits through C1Screen.await until the margin reaches its end value and UMIpadLayout.isFinish
 * shows the slide has ended.
 */
package com.galnovex.uap.um.control;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.control.ipad.UMCenterLayout;
import com.galnovex.uap.um.control.ipad.UMTreeLayout;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Scroll view and the ipad split layout on a running screen. */
@RunWith(AppTestRunner.class)
public class ContainersTest {
	private C1Screen act;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(C1Screen.class).setup().get();
	}

	@Test
	public void scrollViewScrollsToTheEndAndLetsChildrenTouch() {
		// InterceptTouch=false lets touches pass to children. vscrollenabled=always keeps the
		// scrollbar from fading, which the assertion on fading checks.
		UMScrollView sv = act.add("sv", new UMScrollView(act), "height=100px;InterceptTouch=false;vscrollenabled=always");
		View tall = new View(act);
		tall.setMinimumHeight(1000);
		sv.addView(tall);
		// Idling first lets layout measure the 1000 px child before the scroll is asked for.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		sv.setProperty("scrollTo", "end");
		// Two seconds of looper time let the scroll to the end finish.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// 900 is the child's 1000 px height minus the 100 px viewport.
		assertEquals(900, sv.getScrollY());
		assertFalse(sv.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
		assertFalse(sv.isScrollbarFadingEnabled());
		// Read twice so a read that changed the stored value would show on the second call.
		assertEquals("100px", sv.getProperty("height"));
		assertEquals("100px", sv.getProperty("height"));
	}

	/**
	 * Timestamps come from uptimeMillis, with the up event 10 ms after the down, at point (50,
	 * 50).
	 */
	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, 50, 0));
	}

	@Test
	public void ipadLayoutSplitsAndSlidesTheContentPane() throws Exception {
		UMIpadLayout pad = act.add("pad", new UMIpadLayout(act), "show_status=fold;width=fill;height=fill");
		UMTreeLayout tree = new UMTreeLayout(act);
		tree.addView(new UMListViewBase(act));
		pad.addView(tree);
		final UMCenterLayout center = new UMCenterLayout(act);
		pad.addView(center);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		final int left = tree.getWidth();
		// The tree pane takes a third of the display width, and that width is how far the centre
		// pane slides when open.
		assertEquals(act.getWindowManager().getDefaultDisplay().getWidth() / 3, left);
		final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) center.getLayoutParams();
		assertEquals(0, lp.leftMargin);
		tap(center);
		// A tap on the closed pane opens it, so the margin reaches the tree width. A second tap
		// closes it back to 0.
		assertTrue(C1Screen.await(() -> lp.leftMargin == left && UMIpadLayout.isFinish));
		tap(center);
		assertTrue(C1Screen.await(() -> lp.leftMargin == 0 && UMIpadLayout.isFinish));
		// a drag moves the pane with the finger, and a slow fling past half the pane opens it
		int[] xs = { 10, 10 + left / 3, 10 + left / 2, 10 + 2 * left / 3 };
		// With a tree width of 300 the xs are 10, 110, 160 and 210. The moves come 100 ms apart,
		// and the drag leaves the margin at 210 - 10 = 200, two thirds of the pane.
		center.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xs[0], 50, 0));
		for (int i = 1; i < xs.length; i++)
			center.dispatchTouchEvent(MotionEvent.obtain(0, 100 * i, MotionEvent.ACTION_MOVE, xs[i], 50, 0));
		assertEquals(xs[3] - xs[0], lp.leftMargin);
		// The up event lands a sixth of the width further right, and the pane has to finish fully
		// open.
		center.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, xs[3] + left / 6, 50, 0));
		assertTrue(C1Screen.await(() -> lp.leftMargin == left && UMIpadLayout.isFinish));
		// a quick fling back closes it even though the pane is still past half
		center.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
		// From an open pane the finger moves left by a quarter then a third of the width within 20
		// ms. With a width of 300 that is 75 then 100 px.
		center.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 - left / 4, 50, 0));
		center.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100 - left / 3, 50, 0));
		assertTrue(C1Screen.await(() -> lp.leftMargin == 0 && UMIpadLayout.isFinish));
		// Sliding the pane does not change the show_status property that was set at creation.
		assertEquals("fold", pad.getProperty("show_status"));
	}
}
