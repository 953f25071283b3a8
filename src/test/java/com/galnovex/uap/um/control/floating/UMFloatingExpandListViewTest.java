/*
 * Checks an expandable list whose group header floats at the top while its rows scroll under it.
 * Two item templates are added, the group template first and the child template second. The data
 * is a JSON array of groups, each holding its rows under the key named by the row attribute. The
 * screen root is measured and laid out at a fixed size, so that clicks, drags and drawing act on
 * real positions. Events are observed through the screen's calls and argsList.
 */
package com.galnovex.uap.um.control.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMDslConfigure;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.control.C2Screen;
import com.galnovex.uap.um.control.list.XListItemView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Floating group list: groups and children from the model, clicks, pull to refresh, load more, row colours. */
@RunWith(nc.bs.oa.oama.ecm.AppTestRunner.class)
public class UMFloatingExpandListViewTest {

	/**
	 * Each template makes a padded TextView showing the prefix plus the position, so assertions
	 * can tell which template built a view and for which index.
	 */
	private static UMListViewBase.ListItemView template(final String prefix) {
		return new UMListViewBase.ListItemView() {
			public View getItemView(Context ctx, UMDslConfigure config, IBinderGroup group, int position) {
				TextView tv = new TextView(ctx);
				tv.setText(prefix + position);
				tv.setPadding(0, 20, 0, 20);
				return tv;
			}
		};
	}

	/**
	 * Sends down, a move to the midpoint, a move to the target and up, stamped 0 to 30 ms, so the
	 * list sees one continuous drag.
	 */
	private static void drag(View v, int fromY, int toY) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/**
	 * Exact 480 by 800 specs give every child a real size before any touch or draw.
	 */
	private static void layout(C2Screen screen) {
		screen.root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.root.layout(0, 0, 480, 800);
	}

	@Test
	public void groupsClicksRefreshAndRowColours() throws Exception {
		C2Screen screen = Robolectric.buildActivity(C2Screen.class).setup().get();
		UMFloatingExpandListView list = new UMFloatingExpandListView(screen);
		list.addListItemView(template("group"));
		list.addListItemView(template("item"));
		screen.getUMContext().setValue("todo", new org.json.JSONArray(
				"[{\"title\":\"今天\",\"rows\":[{\"id\":\"a\"},{\"id\":\"b\"},{\"id\":\"c\"}]},{\"title\":\"昨天\",\"rows\":[{\"id\":\"d\"}]}]"));
		// row=rows names the key inside each group that holds its children.
		screen.add(list, "list", "row=rows;onitemclick=Clicked;onuprefersh=Changed;ondownrefersh=Next"
				+ ";oddnumber-background-color=#eeeeee;even-background-color=#ffffff");
		// onitemcreat is set before datasource, so the creation of each row is reported.
		list.setProperty("onitemcreat", "Other");
		list.setProperty("datasource", screen.getUMContext().getValue("todo").toString());
		list.setLayoutParams(new android.widget.LinearLayout.LayoutParams(480, 700));
		layout(screen);

		// every group is open: 2 headers and 4 rows, each row made by its template and reported
		assertEquals(6, list.getmBinder().getCount());
		XListItemView b = list.getItemView(0, 1);
		assertEquals("item1", ((TextView) b.getChildAt(0)).getText().toString());
		assertTrue(screen.calls.contains("Other:list"));
		// The last creation reported is row d, the child at group 1, position 0.
		UMEventArgs created = screen.argsList.get(screen.calls.lastIndexOf("Other:list"));
		assertEquals("child", created.getString("itemtype"));
		assertEquals("{\"id\":\"d\"}", created.getString("row"));

		// odd and even rows take their own colours
		assertEquals(Color.parseColor("#eeeeee"), ((ColorDrawable) b.getBackground()).getColor());
		assertEquals(Color.WHITE, ((ColorDrawable) list.getItemView(0, 0).getBackground()).getColor());

		// a tap on a row, and a click through the list, report the row
		screen.calls.clear();
		b.performClick();
		assertEquals("[Clicked:list]", screen.calls.toString());
		assertEquals(1, screen.lastArgs().getInt("child"));
		assertEquals(0, screen.lastArgs().getInt("group"));
		// The packed child position is turned into a flat index, then offset by the first visible
		// position to pick the on-screen child.
		int flat = list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(1, 0));
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
		assertEquals(new JSONObject("{\"id\":\"d\"}").toString(), screen.lastArgs().getString("data"));

		// scrolled into a group, its header floats at the top
		list.getLayoutParams().height = 120;
		list.setSelection(3);
		layout(screen);
		final View[] floating = new View[1];
		list.setOnScrollFloatingGroupListener(new FloatingExpandableBaseListView.OnScrollFloatingGroupListener() {
			public void onScrollFloatingGroupListener(View floatingGroupView, int scrollY, int groupPosition) {
				floating[0] = floatingGroupView;
			}
		});
		list.draw(new Canvas(Bitmap.createBitmap(480, 700, Bitmap.Config.ARGB_8888)));
		assertEquals("group0", ((TextView) ((XListItemView) floating[0]).getChildAt(0)).getText().toString());

		// pulled down at the top it refreshes; the footer loads more
		list.getLayoutParams().height = 700;
		list.setSelection(0);
		layout(screen);
		screen.calls.clear();
		// A 350-pixel downward drag at the top fires the onuprefersh handler, Changed.
		drag(list, 50, 400);
		assertEquals("[Changed:list]", screen.calls.toString());
		// The footer click fires the ondownrefersh handler, Next, passing the list's binder as
		// listbinder.
		list.mFooterView.performClick();
		assertEquals("Next:list", screen.calls.get(1));
		assertTrue(screen.lastArgs().get("listbinder") == list.getmBinder());

		// with refresh turned off a pull fires nothing
		list.setProperty("visibleRefresh", "false");
		// The calls list stays at its two entries.
		drag(list, 50, 400);
		assertEquals(2, screen.calls.size());

		// a read-only list takes no taps
		list.setProperty("readonly", "true");
		// readonly true disables the list, and false enables it again.
		assertFalse(list.isEnabled());
		list.setProperty("readonly", "false");
		assertTrue(list.isEnabled());
	}
}
