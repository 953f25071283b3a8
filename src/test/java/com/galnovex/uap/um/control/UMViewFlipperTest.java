/*
 * Builds view flippers on a C2Screen and fills each with three image pages. It checks the pager
 * and dot strip the flipper creates and the next and previous events fired when the index changes
 * or the user swipes. It also checks the auto-scroll that moves pages on a timer. Events are
 * observed through the screen's calls list, and time is moved forward with the shadow main looper.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnovex.uap.um.control.imageflipper.AutoScrollViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** View flipper: pages of images with dots, next/previous events, auto scroll. */
@RunWith(nc.bs.oa.oama.ecm.AppTestRunner.class)
public class UMViewFlipperTest {

	/**
	 * Fixed 300 by 200 params give the pager a size, each added image becomes a pager page, and
	 * idling lets posted setup finish.
	 */
	private UMViewFlipper flipper(C2Screen screen, String attrs) {
		UMViewFlipper f = screen.add(new UMViewFlipper(screen), "flipper", attrs);
		f.setLayoutParams(new android.widget.LinearLayout.LayoutParams(300, 200));
		for (int i = 0; i < 3; i++) {
			ImageView page = new ImageView(screen);
			page.setImageResource(nc.bs.oa.oama.ecm.R.drawable.rdiv2);
			f.addView(page);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return f;
	}

	@Test
	public void pagesEventsAndAutoScroll() {
		C2Screen screen = Robolectric.buildActivity(C2Screen.class).setup().get();
		UMViewFlipper f = flipper(screen, "hasdot=true;onnextflipper=Next;onpreviousflipper=Previous");
		AutoScrollViewPager pager = (AutoScrollViewPager) f.getChildAt(0);
		ViewGroup dots = (ViewGroup) f.getChildAt(1);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(View.VISIBLE, dots.getVisibility());

		f.setProperty("viewindex", "2");
		assertEquals("2", f.getProperty("viewindex"));
		// Going from 0 to 2 fires Next, then going from 2 to 1 fires Previous.
		f.setProperty("viewindex", "1");
		assertEquals("[Next:flipper, Previous:flipper]", screen.calls.toString());

		// on screen it turns to the next page by itself, and after the last one back to the first
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoScrollViewPager.INTERVAL));
		assertEquals("2", f.getProperty("viewindex"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoScrollViewPager.INTERVAL));
		assertEquals("0", f.getProperty("viewindex"));
	}

	@Test
	public void dynamicFlipperReportsSwipes() {
		C2Screen screen = Robolectric.buildActivity(C2Screen.class).setup().get();
		UMViewFlipper f = flipper(screen, "flippertype=dynamic;onnextflipper=Next;onpreviousflipper=Previous");
		View pager = f.getChildAt(0);
		// In dynamic mode, setting the index from code fires no event.
		f.setProperty("viewindex", "1");
		assertEquals(0, screen.calls.size());

		// Down at x 250 and up at x 50 make a 200-pixel leftward swipe, which reports Next.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, 50, 0));
		assertEquals("[Next:flipper]", screen.calls.toString());

		// one inflated from a layout takes pages too
		UMViewFlipper inflated = new UMViewFlipper(screen, Robolectric.buildAttributeSet().build());
		inflated.addView(new ImageView(screen));
		assertEquals(1, ((AutoScrollViewPager) inflated.getChildAt(0)).getAdapter().getCount());
	}
}
