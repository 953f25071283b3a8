package com.galnovex.uap.um.control;

import android.content.Context;
import android.view.ViewGroup;

import com.galnovex.uap.um.control.ipad.UMCenterLayout;
import com.galnovex.uap.um.control.ipad.UMTreeLayout;
import com.galnovex.uap.um.royalblue.RoyalBlueRunner;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Controls created by their tags (assets/configure/controls.xml) from a RoyalBlue script, with lowercased names. */
@RunWith(AppTestRunner.class)
public class ControlsByTagTest {
	private static final Object[][] TAGS = { { "scrollview", UMScrollView.class }, { "ipadlayout", UMIpadLayout.class },
			{ "treelayout", UMTreeLayout.class }, { "centerlayout", UMCenterLayout.class }, { "label", UMLabel.class },
			{ "password", UMPassword.class }, { "numberedit", UMNumberEdit.class }, { "referenceedit", UMReferenceEdit.class },
			{ "checkbox", UMCheckbox.class }, { "radio", UMRadioButton.class }, { "radiogroup", UMRadioGroup.class },
			{ "image", UMImage.class }, { "imagebutton", UMImageButton.class }, { "imageselector", ImageSelector.class },
			{ "progressbar", UMProgressBar.class }, { "chart", UMChartView.class }, { "search", UMSearchControl.class },
			{ "drawlayout", DrawLayout.class } };

	@Test
	public void everyControlIsCreatedByItsTag() throws Exception {
		C1Screen act = Robolectric.buildActivity(C1Screen.class).setup().get();
		StringBuilder script = new StringBuilder("create div p\n");
		for (Object[] t : TAGS)
			script.append("create ").append(t[0]).append(" c_").append(t[0]).append("\nadd p c_").append(t[0]).append("\n");
		script.append("move c_numberedit max 10\nmove c_numberedit value 12\nmove c_search historynumber 1\nreturn p\n");
		ViewGroup p = (ViewGroup) new RoyalBlueRunner(act).executeContent(script.toString(), false);
		act.root.addView(p);
		for (int i = 0; i < TAGS.length; i++) {
			assertSame(TAGS[i][1], p.getChildAt(i).getClass());
			assertSame(p.getChildAt(i), act.getControl("c_" + TAGS[i][0]));
		}
		assertEquals("10.0", ((UMNumberEdit) act.getControl("c_numberedit")).getText().toString());

		// the lowercased historynumber keeps one search
		UMSearchControl s = (UMSearchControl) act.getControl("c_search");
		shadowOf(act).setCurrentFocus(s);
		for (String word : new String[] { "a", "b" }) {
			s.setProperty("keyword", word);
			s.findViewById(1 << 16).performClick();
		}
		assertEquals("b,", act.getSharedPreferences("search_history_file", Context.MODE_PRIVATE)
				.getString("searchC1Screen", null));
	}
}
