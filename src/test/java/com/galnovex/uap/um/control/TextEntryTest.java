/*
 * Drives text-entry controls on a C1Screen that Robolectric builds fresh before each test. It
 * checks their shown text, key filtering, clamping when focus leaves, rounding, masking, and the
 * two-way flow with the page model returned by getUMContext. Controls are created through act.add
 * with a semicolon-separated attribute string. The bind helper then ties a control to a named
 * model field, so that typing, bindingAll and collectAll can be observed. Each control added to
 * the shared screen in a test gets its own id.
 */
package com.galnovex.uap.um.control;

import android.text.SpannedString;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;

import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.UMBaseBinder;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

/** Edit text, password, number edit and reference edit on a running screen. */
@RunWith(AppTestRunner.class)
public class TextEntryTest {
	private C1Screen act;

	@Before
	public void setUp() {
		// setup() runs the activity through create, start and resume, so controls added later sit
		// on a resumed screen.
		act = Robolectric.buildActivity(C1Screen.class).setup().get();
	}

	/**
	 * Registers a binder for the field under the view's id in the screen's binder group; both
	 * callers add the control to the screen first.
	 */
	private void bind(android.view.View v, String field) {
		UMBaseBinder b = new UMBaseBinder(act);
		b.setBindInfo(new BindInfo(field));
		b.setControl(v);
		act.addBinderToGroup(v.getId(), b);
	}

	@Test
	public void numberEditTakesDigitsClampsAndRounds() throws Exception {
		UMNumberEdit n = act.add("n", new UMNumberEdit(act), "min=1;max=10;value=12");
		// Value 12 is above max 10, so the starting text is clamped and shown with one decimal
		// place.
		assertEquals("10.0", n.getText().toString());
		// only digits, one '.' and one '-'
		NumberKeyListener keys = (NumberKeyListener) n.getKeyListener();
		// The destination already holds a '.', so a second one is filtered to an empty string; a
		// null result from filter keeps the typed character as is.
		assertEquals("", keys.filter(".", 0, 1, new SpannedString("1.2"), 3, 3).toString());
		assertEquals("", keys.filter("a", 0, 1, new SpannedString("1"), 1, 1).toString());
		assertNull(keys.filter("7", 0, 1, new SpannedString("1"), 1, 1));
		// losing focus clamps what was typed
		UMCheckbox other = act.add("other", new UMCheckbox(act));
		other.setFocusableInTouchMode(true);
		// Focus has to really move away for the clamp to run, which is why other is made focusable
		// in touch mode; 0.5 is below min 1 and becomes 1.0.
		n.requestFocus();
		n.setText("0.5");
		other.requestFocus();
		assertEquals("1.0", n.getText().toString());
		// A negative entry and a leading-dot entry both parse below min and clamp up to 1.0.
		for (String typed : new String[] { "-5", ".5" }) {
			n.requestFocus();
			n.setText(typed);
			other.requestFocus();
			assertEquals("1.0", n.getText().toString());
		}

		// With roundvalue 5 and precision 2, a value that already has two decimals passes through
		// unchanged.
		UMNumberEdit r = act.add("r2", new UMNumberEdit(act), "precision=2;roundtype=value;roundvalue=5;value=3.05");
		assertEquals("3.05", r.getText().toString());
		r = act.add("r3", new UMNumberEdit(act), "precision=2;roundtype=value;roundvalue=5;value=3.99");
		assertEquals("3.99", r.getText().toString());
		// the first dropped digit decides; leading zeros and a carry are kept
		String[][] rounds = { { "2", "3.151", "3.15" }, { "2", "3.055", "3.06" }, { "2", "3.995", "4.00" }, { "0", "3.7", "4" } };
		// Worked cases with threshold 5: 3.151 drops a 1 and stays 3.15; 3.055 drops a 5 and
		// rounds up to 3.06, keeping the zero; 3.995 carries to 4.00; precision 0 turns 3.7 into
		// 4.
		for (String[] c : rounds) {
			// The id includes the input value, so each case adds its own control.
			r = act.add("r" + c[1], new UMNumberEdit(act), "precision=" + c[0] + ";roundtype=value;roundvalue=5;value=" + c[1]);
			assertEquals(c[2], r.getText().toString());
		}
		r = act.add("r5", new UMNumberEdit(act), "precision=2;value=3.25");
		assertEquals("3.25", r.getText().toString());
		// The currency is a text prefix and the min clamp still applies, so 0.5 becomes USD1.0.
		r = act.add("r6", new UMNumberEdit(act), "currency=USD;min=1;max=10;value=0.5");
		assertEquals("USD1.0", r.getText().toString());
		// roundType=top rounds 3.2 up to 4 at precision 0, and the property reads back under the
		// same mixed-case key.
		r = act.add("r4", new UMNumberEdit(act), "precision=0;roundType=top;value=3.2");
		assertEquals("4", r.getText().toString());
		assertEquals("top", r.getProperty("roundType"));

		// typed text reaches the bound field at once
		bind(r, "amount");
		// No collectAll happens here, so the binder has to push the new text into the model as it
		// changes.
		r.setText("42");
		assertEquals("42", act.getUMContext().getValue("amount"));
	}

	@Test
	public void passwordMasksAndCountsWideCharsDouble() {
		// The wide character counts as two, so a plus it makes three, over the limit of 2, and
		// only a is kept.
		UMPassword p = act.add("p", new UMPassword(act), "maxlength=2;value=a中");
		assertEquals("a", p.getText().toString());
		assertTrue(p.getTransformationMethod() instanceof PasswordTransformationMethod);
		// text longer than a later maxlength, edited near the start, is cut without a crash
		UMPassword q = act.add("q", new UMPassword(act), "value=abcdef");
		// The limit is set after the text is already six characters long; the insert at position 1
		// must not throw, and the test pins the text that results.
		q.setProperty("maxlength", "3");
		q.setSelection(1);
		q.getText().insert(1, "x");
		assertEquals("bcdef", q.getText().toString());
		// The disabled attribute is given the value disabled, not true.
		p.setProperty("disabled", "disabled");
		assertFalse(p.isEnabled());
	}

	@Test
	public void referenceEditAndBoundFieldWriteThePageModel() throws Exception {
		UMReferenceEdit ref = act.add("ref", new UMReferenceEdit(act), "readonly=true");
		// The parser shows the name from the JSON, not the id.
		ref.ReferenceDataParser("{\"id\":\"7\",\"name\":\"张三\"}");
		assertEquals("张三", ref.getText().toString());
		assertFalse(ref.isFocusable());
		// the reference page's answer copied into the page model by its mapping
		UMEventArgs args = new UMEventArgs(act);
		args.put("result", "{\"id\":\"7\",\"name\":\"张三\"}");
		args.put("mapping", "{\"id\":\"userId\",\"name\":\"userName\"}");
		// Static call: each key in result is written to the model field that mapping gives for
		// that key.
		UMReferenceEdit.SetValueToCxt(args);
		assertEquals("7", act.getUMContext().getValue("userId"));
		assertEquals("张三", act.getUMContext().getValue("userName"));

		UMEditText title = act.add("title", new UMEditText(act), "width=fill");
		bind(title, "title");
		act.getUMContext().setValue("title", "abc");
		act.bindingAll();
		// The main looper is idled so that any update posted by bindingAll reaches the view before
		// it is read.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("abc", title.getText().toString());
		title.setText("changed");
		// collectAll copies the view's text back into its bound field.
		act.collectAll();
		assertEquals("changed", act.getUMContext().getValue("title"));
	}
}
