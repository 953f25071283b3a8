/*
 * Builds a RoyalBlue script that creates one control for each tag in TAGS and adds it to a div. It
 * runs the script on a C1Screen through RoyalBlueRunner, checking that each child has its tag's
 * class and is registered under c_ plus the tag. It then creates every tag named in the controls
 * configuration asset, binds onchange on the switch through a hand-built EVENT order, and checks
 * that max, value and historynumber set by move reach the live controls.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.view.ViewGroup;

import com.amap.api.maps2d.MapsInitializer;
import com.galnovex.uap.um.control.floating.UMFloatingExpandListView;
import com.galnovex.uap.um.control.ipad.UMCenterLayout;
import com.galnovex.uap.um.control.ipad.UMTreeLayout;
import com.galnovex.uap.um.dsl.core.UNode;
import com.galnovex.uap.um.dsl.loader.TemplateLoader;
import com.galnovex.uap.um.royalblue.RoyalBlueRunner;
import com.galnovex.uap.um.royalblue.base.IRBOrder;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBFunction;
import com.galnovex.uap.um.royalblue.base.RBOrder;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Controls created by their tags (assets/configure/controls.xml) from a RoyalBlue script, with lowercased names and an event. */
@RunWith(AppTestRunner.class)
public class ControlsByTagTest {
	/**
	 * The order matters: child i of the script's div is compared with TAGS[i].
	 */
	private static final Object[][] TAGS = { { "scrollview", UMScrollView.class }, { "ipadlayout", UMIpadLayout.class },
			{ "treelayout", UMTreeLayout.class }, { "centerlayout", UMCenterLayout.class }, { "label", UMLabel.class },
			{ "password", UMPassword.class }, { "numberedit", UMNumberEdit.class }, { "referenceedit", UMReferenceEdit.class },
			{ "checkbox", UMCheckbox.class }, { "radio", UMRadioButton.class }, { "radiogroup", UMRadioGroup.class },
			{ "image", UMImage.class }, { "imagebutton", UMImageButton.class }, { "imageselector", ImageSelector.class },
			{ "progressbar", UMProgressBar.class }, { "chart", UMChartView.class }, { "search", UMSearchControl.class },
			{ "drawlayout", DrawLayout.class }, { "seekbar", UMSeekBar.class }, { "switch", UMSwitch.class },
			{ "tabbar", UMTabBar.class }, { "tabbaritem", UMTabbarItem.class }, { "xtabbar", UMXTabBar.class },
			{ "xtabbaritem", UMXTabBarItem.class }, { "toggle", UMToggleButton.class },
			{ "togglegroup", UMToggleButtonGroup.class }, { "telephone", UMTelephone.class }, { "textarea", UMTextArea.class },
			{ "tooltipbar", UMTooltipbar.class }, { "viewflipper", UMViewFlipper.class }, { "webview", UMWebView.class },
			{ "table", UMTable.class }, { "audio", XAudio.class }, { "recorder", XRecorder.class },
			{ "hdiv", XHorizontalLayout.class }, { "div", XVerticalLayout.class }, { "rdiv", XRelativeLayout.class },
			{ "map", UMMapView.class }, { "floatinglist", UMFloatingExpandListView.class } };

	@Test
	public void everyControlIsCreatedByItsTag() throws Exception {
		// Turns off the map library's network use before the map control is created.
		MapsInitializer.setNetworkEnable(false);
		C1Screen act = Robolectric.buildActivity(C1Screen.class).setup().get();
		// For the tag label the loop appends "create label c_label" and "add p c_label", so each
		// child's index follows TAGS.
		StringBuilder script = new StringBuilder("create div p\n");
		for (Object[] t : TAGS)
			script.append("create ").append(t[0]).append(" c_").append(t[0]).append("\nadd p c_").append(t[0]).append("\n");
		// max 10 comes before value 12, and the text is expected to read 10.0, so the later value
		// is held at the maximum.
		script.append("move c_numberedit max 10\nmove c_numberedit value 12\nmove c_search historynumber 1\n"
				+ "move c_switch value on\nreturn p\n");
		RoyalBlueRunner runner = new RoyalBlueRunner(act);
		// With false, executeContent returns the view named by the script's return line, here the
		// div p.
		ViewGroup p = (ViewGroup) runner.executeContent(script.toString(), false);
		RBFunction evt = new RBFunction();
		// The EVENT order takes three operands in turn: the control id, the event name and the
		// action name.
		IRBOrder order = RBOrder.createOrder(MnemonicSymbol.EVENT);
		order.addOperand("c_switch");
		order.addOperand("onchange");
		order.addOperand("Change");
		evt.addOrder(order);
		runner.execute(evt);
		// The div is attached to the screen's root so its controls are in the window when tapped.
		act.root.addView(p);
		for (int i = 0; i < TAGS.length; i++) {
			assertSame(TAGS[i][1], p.getChildAt(i).getClass());
			assertSame(p.getChildAt(i), act.getControl("c_" + TAGS[i][0]));
		}
		assertEquals("10.0", ((UMNumberEdit) act.getControl("c_numberedit")).getText().toString());

		// every tag the configuration names can be created
		StringBuilder all = new StringBuilder();
		// Each child of the configuration's root node names a tag. The run passes only if every
		// one can be created.
		for (UNode tag : TemplateLoader.getLoader().load(act.getAssets().open("configure/controls.xml")).getChilds())
			all.append("create ").append(tag.getName()).append(" all_").append(tag.getName()).append("\n");
		runner.executeContent(all.toString(), false);

		// the event bound by the script runs the screen's action
		UMSwitch sw = (UMSwitch) act.getControl("c_switch");
		assertEquals("on", sw.getProperty("value"));
		C1Screen.tap(sw);
		// The tap fires onchange, which the screen records as change with the switch as sender.
		assertEquals("[change]", act.ran.toString());
		assertSame(sw, act.sender);

		// the lowercased historynumber keeps one search
		UMSearchControl s = (UMSearchControl) act.getControl("c_search");
		// Makes the search control the activity's focused view before the searches.
		shadowOf(act).setCurrentFocus(s);
		for (String word : new String[] { "a", "b" }) {
			s.setProperty("keyword", word);
			// Each word is set as the keyword, then the child found under that id is clicked,
			// which stores the word in the history read below.
			s.findViewById(1 << 16).performClick();
		}
		// After searching a and then b, with historynumber 1, only b remains in the stored list.
		assertEquals("b,", act.getSharedPreferences("search_history_file", Context.MODE_PRIVATE)
				.getString("searchC1Screen", null));
	}
}
