/*
 * Robolectric tests on a C1Screen activity for a progress bar and a chart control. The progress
 * bar is configured with attribute strings and read back through getProperty, the ProgressBar API
 * and the ShapeDrawable inside its ClipDrawable. The chart receives a JSON datasource and is then
 * measured, laid out and drawn into a 300 by 200 bitmap. The ShadowCanvas history is used to count
 * the texts, lines, rectangles and arcs it drew.
 */
package com.galnovex.uap.um.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Progress bar value, max and colours; the chart draws the series it is given. */
@RunWith(AppTestRunner.class)
public class ProgressAndChartTest {
	private C1Screen act;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(C1Screen.class).setup().get();
	}

	@Test
	public void progressBarValueMaxAndStyle() {
		UMProgressBar pb = act.add("pb", new UMProgressBar(act),
				"height=20;max=200;progress=50;progresscolor=#00ff00;background=#000000");
		assertFalse(pb.isIndeterminate());
		assertEquals("200", pb.getProperty("max"));
		assertEquals("50", pb.getProperty("progress"));
		assertEquals(50, pb.getProgress());
		// The progress drawable is expected to be a ClipDrawable wrapping a ShapeDrawable whose
		// paint carries progresscolor.
		ShapeDrawable fill = (ShapeDrawable) ((ClipDrawable) pb.getProgressDrawable()).getDrawable();
		assertEquals(Color.GREEN, fill.getPaint().getColor());
		// 250 is above max 200, and the bar is expected to show 0 rather than clamp to the max.
		pb.setProgressPos(250);
		assertEquals(0, pb.getProgress());
		// The UMAttributeSet overload sends display=none through the set-based path, unlike the
		// key and value setter.
		pb.setProperty(new com.galnovex.uap.um.base.UMAttributeSet("display=none"));
		assertEquals("none", pb.getProperty("display"));
		assertEquals(View.GONE, pb.getVisibility());

		// a fill height and a visible key leave the rest of the set in force; visible reads back as set
		UMProgressBar shown = act.add("shown", new UMProgressBar(act),
				"height=fill;max=50;progress=20;visible=true;progresscolor=#0000ff");
		// Even with height=fill, the other keys must still apply: max 50 reads back as "50" and
		// the progress as 20.
		assertEquals("50", shown.getProperty("max"));
		assertEquals(20, shown.getProgress());
		assertEquals("true", shown.getProperty("visible"));
		fill = (ShapeDrawable) ((ClipDrawable) shown.getProgressDrawable()).getDrawable();
		assertEquals(Color.BLUE, fill.getPaint().getColor());
		shown.setProperty(new com.galnovex.uap.um.base.UMAttributeSet("visible=false"));
		assertEquals("false", shown.getProperty("visible"));
		// the label is placed by the progress the bar now shows
		shown.setProgressPos(30);
		// 30 is within max 50, so the progress property reads back exactly as given.
		assertEquals("30", shown.getProperty("progress"));
	}

	/**
	 * Returns the canvas shadow instead of the bitmap so the tests can inspect the recorded draw
	 * calls.
	 */
	private ShadowCanvas draw(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 300, 200);
		Canvas c = new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
		v.draw(c);
		return Shadow.extract(c);
	}

	@Test
	public void chartShowsTheGivenSeries() {
		UMChartView chart = act.add("chart", new UMChartView(act), "begintext=Sales;axisxlabelangle=30");
		// Two series with two points each, chartType 1 and chartType 2. The begintext and the keys
		// Q1 and Q2 must all appear among the drawn texts.
		chart.setProperty("datasource", "{\"ChartData\":["
				+ "{\"seriseName\":\"2013\",\"chartType\":1,\"data\":[{\"key\":\"Q1\",\"value\":\"3\"},{\"key\":\"Q2\",\"value\":\"5\",\"id\":\"p2\"}]},"
				+ "{\"seriseName\":\"2014\",\"chartType\":2,\"data\":[{\"key\":\"Q1\",\"value\":\"4\"},{\"key\":\"Q2\",\"value\":\"1\"}]}]}");
		// The datasource set just before is drawn on a fresh canvas, so the counts below include
		// only this one draw.
		ShadowCanvas c = draw(chart);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < c.getTextHistoryCount(); i++)
			texts.add(c.getDrawnTextEvent(i).text);
		assertTrue(texts.contains("Sales") && texts.contains("Q1") && texts.contains("Q2"));
		// two axes and the one segment of the line series; one bar per point of the bar series
		assertEquals(3, c.getLinePaintHistoryCount());
		assertEquals(2, c.getRectPaintHistoryCount());

		// A single chartType 3 series with values 1 and 3 is expected to be drawn as two arcs.
		chart.setProperty("datasource", "{\"ChartData\":[{\"seriseName\":\"share\",\"chartType\":3,\"data\":"
				+ "[{\"key\":\"a\",\"value\":\"1\"},{\"key\":\"b\",\"value\":\"3\"}]}]}");
		c = draw(chart);
		assertEquals(2, c.getArcPaintHistoryCount());
		// Arc 1 holds 3 of the total 4, and 3/4 of 360 is 270 degrees; the 0.01 delta allows for
		// float rounding.
		assertEquals(270f, c.getDrawnArc(1).sweepAngle, 0.01f);
		// an entry without data leaves the chart as it was
		chart.setProperty("datasource", "{\"ChartData\":[{\"seriseName\":\"x\",\"chartType\":3}]}");
		// After the entry without data, a redraw still shows the two arcs of the previous pie.
		assertEquals(2, draw(chart).getArcPaintHistoryCount());
	}
}
