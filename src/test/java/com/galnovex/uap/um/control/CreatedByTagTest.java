package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.MapsInitializer;
import com.galnovex.uap.um.control.floating.UMFloatingExpandListView;
import com.galnovex.uap.um.royalblue.RoyalBlueRunner;
import com.galnovex.uap.um.royalblue.base.IRBOrder;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBFunction;
import com.galnovex.uap.um.royalblue.base.RBOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Every control of this part created by its tag from assets/configure/controls.xml, with a property and an event. */
@RunWith(nc.bs.oa.oama.ecm.AppTestRunner.class)
public class CreatedByTagTest {

	@Test
	public void controlsByTag() throws Exception {
		MapsInitializer.setNetworkEnable(false);
		C2Screen screen = Robolectric.buildActivity(C2Screen.class).setup().get();
		String[][] tags = { { "seekbar", "UMSeekBar" }, { "switch", "UMSwitch" }, { "tabbar", "UMTabBar" },
				{ "tabbaritem", "UMTabbarItem" }, { "xtabbar", "UMXTabBar" }, { "xtabbaritem", "UMXTabBarItem" },
				{ "toggle", "UMToggleButton" }, { "togglegroup", "UMToggleButtonGroup" }, { "telephone", "UMTelephone" },
				{ "textarea", "UMTextArea" }, { "tooltipbar", "UMTooltipbar" }, { "viewflipper", "UMViewFlipper" },
				{ "webview", "UMWebView" }, { "table", "UMTable" }, { "audio", "XAudio" }, { "recorder", "XRecorder" },
				{ "hdiv", "XHorizontalLayout" }, { "div", "XVerticalLayout" }, { "rdiv", "XRelativeLayout" },
				{ "map", "UMMapView" }, { "floatinglist", "floating.UMFloatingExpandListView" } };
		StringBuilder script = new StringBuilder("create div panel\n");
		for (int i = 0; i < tags.length; i++) {
			script.append("create ").append(tags[i][0]).append(" c").append(i).append("\nadd panel c").append(i).append("\n");
		}
		script.append("move c1 value on\nreturn panel\n");
		RoyalBlueRunner runner = new RoyalBlueRunner(screen);
		ViewGroup panel = (ViewGroup) runner.executeContent(script.toString(), false);
		RBFunction evt = new RBFunction();
		IRBOrder order = RBOrder.createOrder(MnemonicSymbol.EVENT);
		order.addOperand("c1");
		order.addOperand("onchange");
		order.addOperand("Changed");
		evt.addOrder(order);
		runner.execute(evt);
		screen.root.addView(panel);
		for (int i = 0; i < tags.length; i++) {
			assertEquals(tags[i][0], "com.galnovex.uap.um.control." + tags[i][1],
					screen.getControl("c" + i).getClass().getName());
		}

		UMSwitch sw = (UMSwitch) screen.getControl("c1");
		assertEquals("on", sw.getProperty("value"));
		sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		sw.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals("[Changed:c1]", screen.calls.toString());
		assertEquals(UMFloatingExpandListView.class, screen.getControl("c20").getClass());
		assertEquals(View.VISIBLE, panel.getVisibility());
	}
}
