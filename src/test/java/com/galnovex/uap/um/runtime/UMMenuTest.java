/*
 * Checks two UI paths that end in a page action. A drop-down list opened by UMMenu shows a popup
 * whose items run their action when clicked. A calendar bound to the context field date writes a
 * clicked day back to the model and passes it to its onchange action.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.UMBaseBinder;
import com.galnovex.uap.um.control.UMHRCalendarView;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.service.ServerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMMenuTest {

	@Test
	public void dropDownItemRunsItsAction() {
		ServerPage s = Robolectric.buildActivity(ServerPage.class).setup().get();
		s.call("UMMenu", "openDropDownList", "{\"controlid\":\"title\",\"dropdownlistwidth\":\"120dp\",\"showtype\":\"left\","
				+ "\"dropItemsArray\":[{\"name\":\"刷新\"},{\"name\":\"完成\",\"action\":\"action:Done\"}]}");
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		// The popup content is a vertical layout whose first child is the item list.
		ListView list = (ListView) ((XVerticalLayout) menu.getContentView()).getChildAt(0);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("完成", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		// Position 1 is the only item given an action, so clicking it dismisses the popup and
		// records exactly one Done.
		list.performItemClick(null, 1, 1);
		assertFalse(menu.isShowing());
		assertEquals(1, s.done.size());
	}

	@Test
	public void calendarDayChosenReachesModelAndAction() throws Exception {
		ServerPage s = Robolectric.buildActivity(ServerPage.class).setup().get();
		UMHRCalendarView cal = new UMHRCalendarView(s);
		((ViewGroup) s.getControl("page")).addView(cal);
		s.registerControl("date", cal);
		UMBaseBinder binder = new UMBaseBinder(s);
		binder.setBindInfo(new BindInfo("date"));
		binder.setControl(cal);
		// The binder group keyed by the calendar's view id carries model changes to the calendar
		// and its picks back to the model.
		s.addBinderToGroup(cal.getId(), binder);
		cal.setProperty("onchange", "action:Done");

		s.call("UMCtx", "setValue", "{\"expr\":\"date\",\"value\":\"2027-03-10\"}");
		// The value set through UMCtx reaches the calendar on the main looper; after idling, a day
		// view tagged with that same date text exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cal.findViewWithTag("2027-03-10") != null);
		cal.findViewWithTag("2027-03-15").performClick();
		assertEquals("2027-03-15", s.getUMContext().getValue("date"));
		// The onchange callback receives the chosen day under value.
		assertEquals("2027-03-15", s.done.get(0).getString("value"));
	}
}
