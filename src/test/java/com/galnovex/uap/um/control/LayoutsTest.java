/*
 * Robolectric tests that add horizontal, vertical and relative layouts to a C2Screen activity and
 * check their gravity, orientation, background shape, corner radius and sampled border pixels.
 * Native graphics mode makes drawing produce real pixels. A shared helper measures, lays out and
 * draws each view into a 200 by 100 bitmap, so all pixel coordinates in the checks refer to that
 * size.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMAttributeHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Horizontal, vertical and relative layouts: borders, rounding and alignment. */
@RunWith(nc.bs.oa.oama.ecm.AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutsTest {
	private C2Screen screen;

	@Before
	public void setUp() {
		screen = Robolectric.buildActivity(C2Screen.class).setup().get();
	}

	/**
	 * Measures with EXACTLY 200 by 100, so the view takes that size whatever its own size
	 * attributes say. For example, y=96 falls inside a 4-pixel bottom border, which covers rows 96
	 * to 99.
	 */
	private static Bitmap draw(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 200, 100);
		Bitmap bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		return bmp;
	}

	@Test
	public void horizontalAndVerticalBordersAndAlignment() {
		XHorizontalLayout h = screen.add(new XHorizontalLayout(screen), "h",
				"background=#ffffff;border-bottom-width=4px;border-bottom-color=#ff0000;halign=center;valign=center");
		// Gravity is a bit mask, so the check masks out the horizontal flag instead of comparing
		// the whole value.
		assertTrue((h.getGravity() & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL);
		assertEquals(LinearLayout.HORIZONTAL, h.getOrientation());
		Bitmap bh = draw(h);
		assertEquals(Color.RED, bh.getPixel(100, 96));
		assertEquals(Color.WHITE, bh.getPixel(100, 50));

		XVerticalLayout v = screen.add(new XVerticalLayout(screen), "v",
				"background=#ffffff;border-left-width=6px;border-left-color=#0000ff;halign=right");
		assertTrue((v.getGravity() & Gravity.RIGHT) == Gravity.RIGHT);
		assertEquals(LinearLayout.VERTICAL, v.getOrientation());
		Bitmap bv = draw(v);
		// x=1 lies inside the 6-pixel blue left border, while x=100 is well inside the white
		// background.
		assertEquals(Color.BLUE, bv.getPixel(1, 50));
		assertEquals(Color.WHITE, bv.getPixel(100, 50));
	}

	@Test
	public void relativeLayoutRoundBorderAndPlacedChildren() {
		XRelativeLayout r = screen.add(new XRelativeLayout(screen), "r",
				"background=#00ff00;roundstyle=circle;border-top-width=2;border-top-color=#000000;halign=center");
		assertEquals("circle", r.getProperty("roundstyle"));
		GradientDrawable bg = (GradientDrawable) r.getBackground();
		// roundstyle=circle is expected to give a corner radius equal to the size that
		// UMAttributeHelper.getSize computes for "10".
		assertEquals(UMAttributeHelper.getSize("10"), (int) bg.getCornerRadius());
		Bitmap b = draw(r);
		assertEquals(Color.GREEN, b.getPixel(100, 50));
		// Row 0 falls inside the top border, which is 2 units wide and black.
		assertEquals(Color.BLACK, b.getPixel(100, 0));

		UMTextView child = new UMTextView(screen);
		child.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(50, 20));
		// left and top set the child's position inside the relative layout, which is checked only
		// after the second layout pass below.
		com.galnovex.uap.um.third.ThirdControl.createControl(child, 0, "left=20;top=30;value=备注");
		r.addView(child);
		draw(r);
		assertEquals(UMAttributeHelper.getSize("20"), child.getLeft());
		assertEquals(UMAttributeHelper.getSize("30"), child.getTop());

		// a border width with a unit is taken, and side borders read back as set
		XRelativeLayout other = screen.add(new XRelativeLayout(screen), "other",
				"border-width=2px;border-bottom-width=3px;border-bottom-color=#ff0000");
		// The bottom width reads back as "3", its own value rather than the general border-width,
		// and the color reads back exactly as it was given.
		assertEquals("3", other.getProperty("border-bottom-width"));
		assertEquals("#ff0000", other.getProperty("border-bottom-color"));
	}
}
