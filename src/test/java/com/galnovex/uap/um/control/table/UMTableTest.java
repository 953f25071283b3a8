/*
 * Builds UMTable controls on a C2Screen and checks how rows split into a corner title, a header
 * strip, a fixed column and a scrolling body. It also checks how JSON binds change cells, rows and
 * spans, and how card mode and pull-to-refresh behave. The cell helper reads each part in its own
 * coordinates, so a table cell's column and row are shifted by the fixed column and header row
 * counts. One test seeds a SQLite table that the control reads when createView runs.
 */
package com.galnovex.uap.um.control.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.uap.um.control.C2Screen;
import com.galnovex.uap.um.control.UMTable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Table: layout, rows and JSON binds from the page model, card mode, pull to refresh, rows from the database. */
@RunWith(nc.bs.oa.oama.ecm.AppTestRunner.class)
public class UMTableTest {
	private C2Screen screen;

	@Before
	public void setUp() {
		screen = Robolectric.buildActivity(C2Screen.class).setup().get();
	}

	/**
	 * Four columns, one fixed column and one header row; setup is called before any row is added.
	 */
	private UMTable table(String id) {
		UMTable t = screen.add(new UMTable(screen), id, "column=4;fixedColumn=1;headerRow=1;ondownrefresh=Other");
		t.setLayoutParams(new LinearLayout.LayoutParams(400, 200));
		t.setup();
		return t;
	}

	/**
	 * Cells are looked up by the key col_row within the given part.
	 */
	private static String cell(UMTableLayout part, int col, int row) {
		return part.cells.get(col + "_" + row).getText().toString();
	}

	/**
	 * A VSTable holds its table layout one level down, inside its first child.
	 */
	private static UMTableLayout inner(VSTable vs) {
		return (UMTableLayout) ((ViewGroup) vs.getChildAt(0)).getChildAt(0);
	}

	/**
	 * A 50-pixel upward drag, as made at the end of a list.
	 */
	private static void pull(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 150, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 100, 0));
	}

	@Test
	public void fixedPartsBindsCardsAndRefresh() throws Exception {
		UMTable t = table("report");
		// The first row is the header, and ten data rows follow.
		t.addRow(new JSONObject("{\"0\":\"部门\",\"1\":\"一月\",\"2\":\"二月\",\"3\":\"三月\"}"));
		for (int i = 0; i < 10; i++) {
			t.addRow(new JSONObject("{\"0\":\"部门" + i + "\",\"1\":\"" + i + "\",\"2\":\"20\",\"3\":\"30\"}"));
		}
		// the fixed column and the header row stay apart from the scrolling part
		assertEquals("部门", cell(t.mTitle, 0, 0));
		assertEquals("一月", cell(t.mRight.mHeader, 0, 0));
		// Local coordinates: data row 3 sits at row 3 of the fixed part, and table column 1 is
		// column 0 of the right header.
		assertEquals("部门3", cell(inner(t.mFixed), 0, 3));
		assertEquals("3", cell(inner(t.mRight.getContentView()), 0, 3));
		// The count includes the header row: 1 plus 10 gives 11.
		assertEquals(11, t.getRowCount());

		// the JSON goes into the page model, and its bind applies it
		String cells = "{\"cell\":[{\"col\":2,\"row\":1,\"value\":\"25\",\"color\":\"#ff0000\"}]}";
		t.setProperty("cells", cells);
		// A plain cells property stores the JSON in the model under a key built from tabledata_
		// and bind-cells.
		assertEquals(cells, screen.getUMContext().getValue("tabledata_bind-cells"));
		t.setProperty("bind-cells", cells);
		// Table column 2, row 1 becomes column 1, row 0 of the scrolling body once the one fixed
		// column and the one header row are taken off.
		assertEquals("25", cell(inner(t.mRight.getContentView()), 1, 0));
		t.setProperty("bind-rows", "{\"row\":[{\"row\":2,\"background\":\"#00ff00\"}]}");
		t.setProperty("bind-merges", "{\"merge\":[{\"col\":1,\"row\":0,\"span\":3}]}");
		// A merge at table column 1 of header row 0 widens right-header cell 0_0 to span 3.
		assertEquals(3, ((android.widget.TableRow.LayoutParams) t.mRight.mHeader.cells.get("0_0").getLayoutParams()).span);
		// Reading column twice returns the same value.
		assertEquals("4", t.getProperty("column"));
		assertEquals("4", t.getProperty("column"));

		// a pull at the bottom of the rows fires the refresh event once
		VSTable content = t.mRight.getContentView();
		screen.root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.root.layout(0, 0, 480, 800);
		// Scrolled to a very large offset, so the body sits at its end before the pull.
		content.scrollTo(0, 100000);
		pull(content);
		assertEquals(1, screen.calls.size());
		assertTrue(screen.calls.get(0).startsWith("Other"));
		// A second pull adds no call, so the refresh fires only once.
		pull(content);
		assertEquals(1, screen.calls.size());

		// card mode: one card per data row, "title : value" per column
		t.setProperty("table-style", "card");
		assertEquals(View.VISIBLE, t.cardView.getVisibility());
		assertEquals(View.GONE, t.mRight.getVisibility());
		// The header row is left out, so ten data rows make ten cards.
		assertEquals(10, t.cardbinder.getCount());
		ViewGroup card = (ViewGroup) ((ViewGroup) t.cardbinder.getView(1, null, t.cardView)).getChildAt(0);
		// The third child of card 1 joins column 1's title with that row's value.
		assertEquals("一月\t : 1", ((TextView) card.getChildAt(2)).getText().toString());
	}

	@Test
	public void cardsJoinHeaderTitlesAndFollowClearedRows() throws Exception {
		// With three header rows, the titles for a column are joined with dots.
		UMTable t = screen.add(new UMTable(screen), "cards", "column=2;fixedColumn=1;headerRow=3");
		t.setup();
		for (int k = 0; k < 2; k++) {
			t.addRow(new JSONObject("{\"0\":\"项目\",\"1\":\"费用\"}"));
			t.addRow(new JSONObject("{\"0\":\"\",\"1\":\"差旅\"}"));
			t.addRow(new JSONObject("{\"0\":\"\",\"1\":\"\"}"));
			t.addRow(new JSONObject("{\"0\":\"北京\",\"1\":\"1200\"}"));
			if (k == 0) {
				// Clearing after the first load means only the second load's data row remains.
				t.clearRows();
			}
		}
		// the reload replaces the cards, and an empty header cell adds no title segment
		assertEquals(1, t.cardbinder.getCount());
		ViewGroup card = (ViewGroup) ((ViewGroup) t.cardbinder.getView(0, null, t.cardView)).getChildAt(0);
		// Column 1's header cells 费用, 差旅 and an empty one join to 费用.差旅, with no segment for the
		// empty cell.
		assertEquals("费用.差旅\t : 1200", ((TextView) card.getChildAt(2)).getText().toString());
	}

	@Test
	public void eachTableKeepsItsOwnParts() {
		UMTable first = table("first");
		UMTable second = table("second");
		assertTrue(first.mRight != second.mRight);
		// The fixed part is attached to some parent, while the right part is a direct child of its
		// own table.
		assertTrue(first.mFixed.getParent() != null && first.mRight.getParent() == first);
	}

	@Test
	public void rowsFromTheDatabase() {
		// Seeds the database file and ReportDataItemCache table that the control reads; the first
		// row read acts as the header.
		SQLiteDatabase db = screen.openOrCreateDatabase("U8abcdefg.db", 0, null);
		db.execSQL("create table ReportDataItemCache (item text, amount text)");
		db.execSQL("insert into ReportDataItemCache values ('项目', '金额'), ('差旅', '1200'), ('办公', '300')");
		db.close();

		UMTable t = table("db");
		// createView loads the rows from the database.
		t.createView();
		assertEquals("项目", cell(t.mTitle, 0, 0));
		assertEquals("金额", cell(t.mRight.mHeader, 0, 0));
		assertEquals("办公", cell(inner(t.mFixed), 0, 1));
		assertEquals("300", cell(inner(t.mRight.getContentView()), 0, 1));
		// Two data rows below the header give two cards.
		assertEquals(2, t.cardbinder.getCount());
	}
}
