/*
 * Checks RoyalBlueRunner, which builds views on the draft-edit screen from lists of orders. The
 * orders come from a script in assets, from RBFunction objects built in code, or from script text.
 * Bad orders must raise errors. A fresh screen is built before each test, and the runner registers
 * each control it creates on that screen under its symbol name.
 */
package com.galnovex.uap.um.royalblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.base.IRBOrder;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBFunction;
import com.galnovex.uap.um.royalblue.base.RBOrder;

import nc.bs.oa.oama.ecm.AppTestRunner;
import nc.bs.oa.oama.ecm.Flow_DraftEditExtendActivity;

@RunWith(AppTestRunner.class)
public class RoyalBlueRunnerTest {
	private UMActivity act;

	@Before
	public void open() {
		act = Robolectric.buildActivity(Flow_DraftEditExtendActivity.class).setup().get();
	}

	@Test
	public void runsAScriptFileFromAssets() throws Exception {
		// The sample script returns a vertical layout whose first child shows the script's text.
		// That child is registered under its symbol, hello.
		View v = new RoyalBlueRunner(act).executeScript("royalblue/sample.rb");
		XVerticalLayout panel = (XVerticalLayout) v;
		assertEquals("Hello from assets", ((TextView) panel.getChildAt(0)).getText().toString());
		assertEquals(panel.getChildAt(0).getId(), act.getControlId("hello"));
	}

	@Test
	public void runsOrdersBuiltInCodeAndText() throws Exception {
		RoyalBlueRunner runner = new RoyalBlueRunner(act);
		RBFunction fn = new RBFunction();
		// create makes the symbol ok, move sets its value property, and return ends the function
		// with that view.
		fn.addOrder(RBOrder.buildOrder("create", "textview", "ok"));
		IRBOrder mov = RBOrder.createOrder(MnemonicSymbol.MOVE);
		mov.addOperand("ok");
		mov.addOperand("value");
		mov.addOperand("OK");
		fn.addOrder(mov);
		fn.addOrder(RBOrder.buildOrder("return", "ok"));
		// This order comes after return and never runs, so getControlId finds no control named
		// never and gives 0.
		fn.addOrder(RBOrder.buildOrder("create", "div", "never"));
		TextView ok = (TextView) runner.execute(fn);
		assertEquals("OK", ok.getText().toString());
		assertEquals(0, act.getControlId("never"));

		// the runner keeps its symbols: a later script adds "ok" to a new panel
		View p = runner.executeContent("create div p\r\n\r\nadd p ok\r\nreturn p\r\n", false);
		assertSame(ok, ((ViewGroup) p).getChildAt(0));
		// A function with no orders returns null.
		assertNull(runner.execute(new RBFunction()));
	}

	@Test
	public void badOrdersAreErrors() throws Exception {
		RoyalBlueRunner runner = new RoyalBlueRunner(act);
		// an unknown mnemonic, symbol or tag is an error naming it
		String[][] bad = { { "make div p", "make" }, { "add p q", "p" }, { "create picker s", "picker" } };
		for (String[] b : bad) {
			try {
				runner.executeContent(b[0], false);
				fail(b[0]);
			} catch (Error e) {
				assertTrue(e.getMessage(), e.getMessage().endsWith("- " + b[1]));
			}
		}
		// bindfield on a tag without a binder
		try {
			// A plain \n separates orders as well as \r\n, and this error's message is compared
			// exactly.
			runner.executeContent("create div d\nmove d bindfield x", false);
			fail();
		} catch (Error e) {
			assertEquals("无法创建绑定对象", e.getMessage());
		}
	}
}
