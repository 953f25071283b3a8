package wa.android.libs.detailview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import junit.framework.AssertionFailedError;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import wa.android.common.R;

/** Detail rows on a screen: what each type shows, and what tapping a contact row starts. */
@RunWith(AppTestRunner.class)
public class WADetailMultiRowViewTest {
	private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private LinearLayout screen = new LinearLayout(activity);

	private WADetailMultiRowView row(RowType type, String name, String value) {
		WADetailMultiRowView row = new WADetailMultiRowView(activity, type);
		row.setIndex("1");
		row.setName(name);
		row.setValue(value);
		screen.addView(row);
		return row;
	}

	private static String text(WADetailMultiRowView row, int child) {
		return ((TextView) row.getChildAt(child)).getText().toString();
	}

	private static int icon(WADetailMultiRowView row, int child) {
		return shadowOf(((ImageView) row.getChildAt(child)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rowsShowTheirTypeAndContactRowsStartIntents() {
		WADetailMultiRowView text = row(RowType.TEXT, null, "正文");
		WADetailMultiRowView plain = row(RowType.NAME_C_VALUE, "部门", "财务部");
		WADetailMultiRowView more = row(RowType.NAME_C_VALUE_ICON, "附件", "2个");
		WADetailMultiRowView mobile = row(RowType.NAME_C_VALUE_ICON_MOBILE, "手机", "13800000000");
		WADetailMultiRowView tel = row(RowType.NAME_C_VALUE_ICON_TEL, "电话", "010-1234");
		WADetailMultiRowView mail = row(RowType.NAME_C_VALUE_ICON_MAIL, "邮件", "a@b.cn");
		WADetailMultiRowView index = row(RowType.INDEX_NAME_CLICKABLE, "流程", null);
		WADetailMultiRowView noMail = row(RowType.NAME_C_VALUE_ICON_MAIL, "邮件", "");
		activity.setContentView(screen);

		assertEquals("正文", text(text, 0));
		assertEquals("部门|财务部", text(plain, 0) + "|" + text(plain, 2));
		assertEquals("附件|   |2个", text(more, 0) + "|" + text(more, 1) + "|" + text(more, 2));
		assertEquals(R.drawable.wadetail_row_array, icon(more, 3));
		assertEquals("手机| : |13800000000", text(mobile, 0) + "|" + text(mobile, 1) + "|" + text(mobile, 2));
		assertEquals(R.drawable.wadetail_row_mobile, icon(mobile, 3));
		assertEquals(R.drawable.wadetail_row_tel, icon(tel, 3));
		assertEquals(R.drawable.wadetail_row_email, icon(mail, 3));
		assertEquals("1|流程", text(index, 0) + "|" + text(index, 1));
		assertEquals(R.drawable.wadetail_row_array, icon(index, 2));
		// a row taken off and put back keeps its one set of children
		screen.removeView(plain);
		screen.addView(plain);
		assertEquals(3, plain.getChildCount());
		WADetailMultiRowView custom = new WADetailMultiRowView(activity, new TextView(activity));
		screen.addView(custom);
		screen.removeView(custom);
		screen.addView(custom);
		assertEquals(1, custom.getChildCount());

		String[][] expected = { { Intent.ACTION_SENDTO, "smsto:13800000000" }, { Intent.ACTION_DIAL, "tel:010-1234" },
				{ Intent.ACTION_SENDTO, "mailto:a@b.cn" } };
		WADetailMultiRowView[] rows = { mobile, tel, mail };
		// The icon takes no taps of its own: a tap on it lands on its row.
		for (int i = 0; i < rows.length; i++) {
			rows[i].performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(expected[i][0], started.getAction());
			assertEquals(expected[i][1], started.getDataString());
		}
		assertFalse(noMail.performClick());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test(expected = AssertionFailedError.class)
	public void iconListenerNeedsAnIcon() {
		WADetailMultiRowView row = row(RowType.NAME_C_VALUE_ICON_TEL, "电话", "010-1234");
		row.setIconResID(R.drawable.wadetail_row_tel);
		row.setOnIconClickListener(null);
		row(RowType.NAME_C_VALUE_ICON_TEL, "电话", "010-1234").setOnIconClickListener(null);
	}
}
