/*
 * Checks that attributes given at creation and later through setProperty reach the Android widget
 * and read back as strings. One test covers a UMRadioButton, an ImageSelector and a DrawLayout.
 * Another covers alignment and font weight. A third covers events: a named event runs the screen's
 * action method, and the sender and arguments are recorded by C1Screen. The AndroidInvoker bridge
 * shows that a page script can set and read a control's property by its registered id.
 */
package com.galnovex.uap.um.control;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import com.galnovex.uap.um.core.AndroidInvoker;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

/** Attributes and events of controls on a running screen, as the app gives them (ThirdControl, then one by one). */
@RunWith(AppTestRunner.class)
public class ControlAttributesTest {
	private C1Screen act;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(C1Screen.class).setup().get();
	}

	@Test
	public void attributesReachTheWidgetAndReadBack() {
		UMRadioButton rb = act.add("rb", new UMRadioButton(act),
				"width=100px;height=40px;color=#ff0000;font-family=monospace;content=Yes");
		// visible=false is expected to give INVISIBLE, not GONE, as asserted below.
		rb.setProperty("visible", "false");
		rb.setProperty("disabled", "disabled");
		// px sizes go to the layout params unchanged: 100 and 40.
		assertEquals(100, rb.getLayoutParams().width);
		assertEquals(40, rb.getLayoutParams().height);
		assertEquals(Color.RED, rb.getCurrentTextColor());
		assertEquals(Typeface.MONOSPACE, rb.getTypeface());
		assertEquals("Yes", rb.getText().toString());
		assertEquals(View.INVISIBLE, rb.getVisibility());
		assertFalse(rb.isEnabled());
		// read back twice: a read must not consume the stored value
		assertEquals("#ff0000", rb.getProperty("color"));
		assertEquals("#ff0000", rb.getProperty("color"));
		// The id property returns the id the control was registered under in add.
		assertEquals("rb", rb.getProperty("id"));
		assertTrue(rb.getAllProperty().contains("width=100px"));
		// a page script reaches it by id through the bridge
		AndroidInvoker js = new AndroidInvoker(act);
		// The bridge takes a JSON argument naming the control by id. getProperty returns the value
		// as a string.
		js.call("UMJS", "setProperty", "{\"id\":\"rb\",\"color\":\"#0000ff\"}");
		assertEquals(Color.BLUE, rb.getCurrentTextColor());
		assertEquals("#0000ff", js.call("UMJS", "getProperty", "{\"id\":\"rb\",\"propertyName\":\"color\"}"));

		// a control that is only a UMThirdControl: colour background and disabled
		ImageSelector sel = act.add("sel", new ImageSelector(act), "background=#336699;font-size=14");
		// ImageSelector also accepts font-size without throwing. Its colour background must come
		// back as a ColorDrawable of that colour.
		sel.setProperty("disabled", "disabled");
		assertEquals(Color.parseColor("#336699"), ((ColorDrawable) sel.getBackground()).getColor());
		assertFalse(sel.isEnabled());
		assertEquals("disabled", sel.getProperty("disabled"));
	}

	@Test
	public void alignmentUnitsAndFontWeightApply() {
		UMRadioButton rb = act.add("al", new UMRadioButton(act), "valign=top;font-weight=bold");
		rb.setProperty("halign", "right");
		// Masking with RIGHT keeps only the horizontal bits RIGHT uses. So halign=left, which is
		// 3, would leave 1 and fail, while right, which is 5, leaves 5.
		assertEquals(Gravity.TOP | Gravity.RIGHT, rb.getGravity() & (Gravity.VERTICAL_GRAVITY_MASK | Gravity.RIGHT));
		rb.setProperty("font-weight", "normal");
		// Setting normal afterwards must clear the bold style set at creation.
		assertEquals(Typeface.NORMAL, rb.getTypeface().getStyle());
		// a control that is only a UMThirdControl takes alignment too; xdp is a size unit
		DrawLayout d = act.add("dl", new DrawLayout(act), "valign=bottom;width=320xdp");
		assertEquals(Gravity.BOTTOM, d.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		// Only a positive width is checked for the xdp unit.
		assertTrue(d.getLayoutParams().width > 0);
		d.setProperty("halign", "right");
		assertEquals(Gravity.RIGHT, d.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test
	public void eventsRunTheScreensActionWithArgs() {
		// Event values name the screen's method without its action prefix: Click reaches
		// actionClick and Long reaches actionLong.
		UMImageButton btn = act.add("btn", new UMImageButton(act), "onclick=Click;onlongclick=Long;value=Send");
		btn.performClick();
		assertEquals("click", act.ran.get(0));
		assertSame(btn, act.sender);
		btn.performLongClick();
		assertEquals("long", act.ran.get(1));

		UMNumberEdit num = act.add("num", new UMNumberEdit(act), "onfocus=Focus;onchange=Change");
		UMCheckbox other = act.add("other", new UMCheckbox(act));
		// The other control has to be focusable in touch mode so focus can leave num; that focus
		// loss is what fires onchange with newvalue 12.
		other.setFocusableInTouchMode(true);
		num.requestFocus();
		assertEquals("focus", act.ran.get(2));
		// The focus event carries hasFocus as a boolean in the args.
		assertEquals(true, act.args.get("hasFocus"));
		num.setText("12");
		other.requestFocus();
		assertEquals("change", act.ran.get(3));
		assertEquals("12", act.args.getString("newvalue"));

		UMCheckbox cb = act.add("cb", new UMCheckbox(act));
		cb.setProperty("onchange", "Change");
		// A checked change made in code also fires onchange, not only a click.
		cb.setChecked(true);
		assertEquals("change", act.ran.get(4));
		assertSame(cb, act.sender);
	}
}
