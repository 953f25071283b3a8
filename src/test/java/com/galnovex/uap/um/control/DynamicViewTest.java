/*
 * Feeds a script in numeric order codes to a DynamicView inside a real app activity. The test
 * checks that it replaces its placeholder with the returned div and registers the controls by id.
 * It also checks that it binds the input to user.name and wires the button's onclick to an action
 * that logs under UMAction. Running the same script twice must not rebuild or fire oncompleted
 * again, and an unknown tag must raise an Error that names the tag.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

import nc.bs.oa.oama.ecm.AppTestRunner;
import nc.bs.oa.oama.ecm.Flow_DraftEditExtendActivity;

@RunWith(AppTestRunner.class)
public class DynamicViewTest {
	// numeric order codes: 0x11 create, 2 move, 3 event, 4 add, 8 return
	private static final String SCRIPT = "0x11 div root\n"
			+ "0x11 textview title\n2 title value Weekly report\n"
			+ "0x11 input name\n2 name bindfield user.name\n"
			+ "0x11 button ok\n2 ok value Cancel\n3 ok onclick OnCancelBtnClick\n"
			+ "4 root title\n4 root name\n4 root ok\n8 root\n";

	private UMActivity act;
	private DynamicView dv;
	private int completed;

	@Before
	public void open() {
		act = Robolectric.buildActivity(Flow_DraftEditExtendActivity.class).setup().get();
		dv = new DynamicView(act);
		((ViewGroup) act.findViewById(android.R.id.content)).addView(dv);
		// Counts oncompleted events, so the test can tell how many builds finished.
		dv.setEvent("oncompleted", new OnEventListener() {
			@Override
			public void onEvent(View v, UMEventArgs args) {
				completed++;
			}
		});
	}

	@Test
	public void buildsBindsAndWiresAScript() {
		// The value is set before the script runs, so the bound input shows bob as soon as it is
		// built.
		act.setValue("user.name", "bob");
		// Before any script the view's only child is a placeholder TextView with that text.
		assertEquals(" 正在加载...", ((TextView) dv.getChildAt(0)).getText().toString());
		dv.setProperty("value", SCRIPT);

		// After the script the placeholder is gone and the returned root is the only child.
		assertEquals(1, dv.getChildCount());
		ViewGroup root = (ViewGroup) dv.getChildAt(0);
		assertSame(root, act.getControl("root"));
		assertEquals("Weekly report", ((TextView) root.getChildAt(0)).getText().toString());
		TextView name = (TextView) root.getChildAt(1);
		assertEquals("bob", name.getText().toString());
		assertEquals(1, completed);

		// The log is cleared so that entry 0 under UMAction is the click's.
		ShadowLog.clear();
		root.getChildAt(2).performClick();
		assertTrue(ShadowLog.getLogsForTag("UMAction").get(0).msg.startsWith("OnCancelBtnClick <- ok"));
		// No toast is shown for the click.
		assertNull(ShadowToast.getTextOfLatestToast());

		// the page's binder for the field refreshes the control
		act.setValue("user.name", "ann");
		// dataBinding on the single control refreshes it from the new model value.
		act.dataBinding((UMControl) name);
		assertEquals("ann", name.getText().toString());

		// the same script again does nothing
		dv.setProperty("value", SCRIPT);
		// Setting the identical script keeps the same root instance and does not raise
		// oncompleted.
		assertSame(root, dv.getChildAt(0));
		assertEquals(1, completed);

		// an unknown tag is an error naming it
		try {
			// A fresh DynamicView is used so the failure does not disturb dv.
			new DynamicView(act).setProperty("value", "0x11 marquee m\n8 m");
			fail();
		} catch (Error e) {
			assertTrue(e.getMessage(), e.getMessage().contains("marquee"));
		}
	}
}
