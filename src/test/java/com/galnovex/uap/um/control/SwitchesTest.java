package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.galnovex.uap.um.third.ThirdControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Seek bar, switch, toggle button and toggle group on a running screen. */
@RunWith(nc.bs.oa.oama.ecm.AppTestRunner.class)
public class SwitchesTest {
	private C2Screen screen;

	@Before
	public void setUp() {
		screen = Robolectric.buildActivity(C2Screen.class).setup().get();
	}

	@Test
	public void seekBarValueAndEvents() {
		UMSeekBar bar = screen.add(new UMSeekBar(screen), "bar", "max=5;value=3;onchange=Changed;onseekbarchange=Other");
		// a small max is scaled, and the value reads back in the units it was given
		assertEquals("3", bar.getProperty("value"));
		assertEquals("5000", bar.getProperty("max"));

		// the user drags to 2.6 and lets go: every move fires onseekbarchange, the release onchange
		screen.calls.clear();
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		bar.setProgress(2600);
		l.onStartTrackingTouch(bar);
		l.onStopTrackingTouch(bar);
		assertEquals("[Other:bar, Changed:bar]", screen.calls.toString());
		assertEquals("2", bar.getProperty("value"));

		// with a step of 0 the release stays put; a drag below min stops at min, firing once
		bar.setProperty("step", "0");
		bar.setProgress(3600);
		l.onStopTrackingTouch(bar);
		assertEquals("3", bar.getProperty("value"));
		bar.setProperty("min", "1");
		screen.calls.clear();
		bar.setProgress(500);
		assertEquals("1", bar.getProperty("value"));
		assertEquals("[Other:bar]", screen.calls.toString());
		// a release snaps to the step, and the label shows that value over max
		UMSeekBar tens = screen.add(new UMSeekBar(screen), "tens", "max=100;step=10");
		tens.setProgress(53);
		shadowOf(tens).getOnSeekBarChangeListener().onStopTrackingTouch(tens);
		assertEquals("50", tens.getProperty("value"));
		assertEquals("50/100", ((UMLabel) ReflectionHelpers.getField(tens, "mTvProgress")).getText().toString());
		// a max of 0 still draws
		bar.setProperty("max", "0");
		bar.draw(new Canvas(Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void switchValueAndEvent() {
		UMSwitch sw = screen.add(new UMSwitch(screen), "sw", "value=on;onchange=Changed");
		assertEquals("on", sw.getProperty("value"));
		// setting the value is not a change
		assertEquals(0, screen.calls.size());

		C1Screen.tap(sw);
		assertEquals("off", sw.getProperty("value"));
		assertEquals("[Changed:sw]", screen.calls.toString());
		assertEquals("off", screen.lastArgs().getString("status"));
		C1Screen.tap(sw);
		assertEquals("on", screen.lastArgs().getString("status"));

		sw.setProperty("readonly", "true");
		C1Screen.tap(sw);
		assertEquals(2, screen.calls.size());

		// a tap toggles from the value set since the last tap, and from a drag that a parent cancelled
		sw.setProperty("readonly", "false");
		sw.setProperty("value", "off");
		C1Screen.tap(sw);
		assertEquals("on", sw.getProperty("value"));
		sw.layout(0, 0, 51, 32);
		sw.draw(new Canvas(Bitmap.createBitmap(51, 32, Bitmap.Config.ARGB_8888)));
		sw.setProperty("value", "off");
		sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 5, 0));
		sw.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 45, 5, 0));
		sw.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 45, 5, 0));
		assertEquals("on", sw.getProperty("value"));
		sw.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 40, 5, 0));
		sw.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 40, 5, 0));
		assertEquals("off", sw.getProperty("value"));
	}

	@Test
	public void toggleButtonAndGroup() {
		UMToggleButton single = screen.add(new UMToggleButton(screen), "single", "texton=开;textoff=关;checked=true");
		assertEquals("true", single.getProperty("checked"));
		assertEquals("开", single.getText().toString());
		single.performClick();
		assertEquals("false", single.getProperty("checked"));
		assertEquals("关", single.getText().toString());

		UMToggleButtonGroup group = screen.add(new UMToggleButtonGroup(screen), "group", "onchange=Changed");
		UMToggleButton[] b = new UMToggleButton[3];
		for (int i = 0; i < 3; i++) {
			b[i] = new UMToggleButton(screen);
			ThirdControl.createControl(b[i], 0, "text=" + i);
			group.addView(b[i]);
		}
		b[0].setProperty("value", "a");
		b[1].setProperty("value", "b");
		b[2].setProperty("value", "c");

		C1Screen.tap(b[1]);
		assertEquals("[Changed:group]", screen.calls.toString());
		assertEquals("b", screen.lastArgs().getString("value"));
		assertEquals("b", group.getProperty("selectedvalue"));
		assertEquals(1, group.getSelectedButton());

		group.setProperty("selectedvalue", "c");
		assertEquals("c", group.getProperty("selectedvalue"));
		assertEquals(false, b[1].isOn());

		// a button without a value is turned off, and an off button shows its off colour
		UMToggleButton none = new UMToggleButton(screen);
		ThirdControl.createControl(none, 0, "text=无;background-color-off=#00ff00");
		group.addView(none);
		group.setProperty("selectedvalue", "a");
		assertEquals(true, b[0].isOn());
		assertEquals(0xff00ff00, ((ColorDrawable) none.getBackground()).getColor());
	}
}
