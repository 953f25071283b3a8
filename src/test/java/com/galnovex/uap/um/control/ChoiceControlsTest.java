/*
 * Exercises the checkbox, radio button and radio group on a bare C1Screen. Each control is made
 * through add with an attribute string. Some are then tied to a model field with a UMBaseBinder in
 * the screen's binder group. The tests check that clicks change the checked state and background
 * image, and that onchange runs the screen's actionChange. They also check that bindingAll pushes
 * the model value into a control and collectAll reads it back into the context.
 */
package com.galnovex.uap.um.control;


import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.UMBaseBinder;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Checkbox, radio button and radio group: checked state, value and onchange. */
@RunWith(AppTestRunner.class)
public class ChoiceControlsTest {
	private C1Screen act;

	@Before
	public void setUp() {
		// A fresh screen for each test, so act.ran starts empty and index 0 is this test's first
		// event.
		act = Robolectric.buildActivity(C1Screen.class).setup().get();
	}

	@Test
	public void checkboxReportsCollectsAndFiresOnchange() throws Exception {
		// The image attributes name drawables; the asserts compare the background's resource id
		// with those names' ids in R.
		UMCheckbox cb = act.add("cb", new UMCheckbox(act),
				"check-on-image=checkbox_select;check-off-image=checkbox_noselect;checked=checked");
		cb.setProperty("onchange", "Change");
		// Bound before the click, so the click's new state lands in the context under agree.
		bind(cb, "agree");
		assertEquals("true", cb.getProperty("checked"));
		assertEquals(nc.bs.oa.oama.ecm.R.drawable.checkbox_select,
				shadowOf(cb.getBackground()).getCreatedFromResId());
		// The click turns the box off: the checked property reads false and the background
		// switches to the off image.
		cb.performClick();
		assertEquals("false", cb.getProperty("checked"));
		assertEquals(nc.bs.oa.oama.ecm.R.drawable.checkbox_noselect,
				shadowOf(cb.getBackground()).getCreatedFromResId());
		assertEquals("false", act.getUMContext().getValue("agree"));
		assertEquals("change", act.ran.get(0));

		// the model's value checks the box, and is collected back
		act.setValue("agree", "true");
		// bindingAll copies model values into bound controls, and collectAll copies control values
		// back into the context.
		act.bindingAll();
		assertEquals("true", cb.getProperty("checked"));
		act.collectAll();
		assertEquals("true", act.getUMContext().getValue("agree"));
	}

	/** A binder on the screen's group, as a script's bindfield gives. */
	private void bind(android.view.View v, String field) {
		UMBaseBinder b = new UMBaseBinder(act);
		b.setBindInfo(new BindInfo(field));
		b.setControl(v);
		// The binder is stored under the control's view id, so a control bound twice would be
		// keyed the same way.
		act.addBinderToGroup(v.getId(), b);
	}

	@Test
	public void radioButtonAndGroupReportValueAndChange() {
		UMRadioButton rb = act.add("rb", new UMRadioButton(act), "value=v1;content=First;checked=checked");
		assertEquals("v1", rb.getProperty("value"));
		assertEquals("true", rb.getProperty("checked"));
		assertEquals("First", rb.getText().toString());

		// One radio button is made per entry of the radiogroup array in the JSON datasource. The
		// entry marked checked, b, becomes the group's first value.
		UMRadioGroup g = act.add("g", new UMRadioGroup(act), "horizontal=true;datasource={\"radiogroup\":["
				+ "{\"value\":\"a\",\"content\":\"A\"},{\"value\":\"b\",\"content\":\"B\",\"checked\":\"checked\"}]}");
		g.setProperty("onchange", "Change");
		assertEquals(2, g.getChildCount());
		assertEquals("b", g.getProperty("value"));
		((UMRadioButton) g.getChildAt(0)).performClick();
		assertEquals("a", g.getProperty("value"));
		assertTrue(act.ran.contains("change"));
		assertSame(g, act.sender);
		// onchange still runs beside a caller's own listener, and image ids of 0 are accepted
		final int[] heard = { 0 };
		// A caller's own listener is added here; the test then expects both it and onchange to run
		// once for one click.
		g.setOnCheckedChangeListener((group, id) -> heard[0]++);
		// Image ids of 0 must not throw.
		g.setUMRadioButtonImg(0, 0);
		act.ran.clear();
		((UMRadioButton) g.getChildAt(1)).performClick();
		assertEquals("[change]", act.ran.toString());
		assertEquals(1, heard[0]);
		bind(g, "dept");
		act.setValue("dept", "b");
		act.bindingAll();
		assertEquals("b", g.getProperty("value"));
		// Setting the value to b through binding leaves the first button unchecked, so only one
		// button is checked at a time.
		assertFalse(((UMRadioButton) g.getChildAt(0)).isChecked());
		g.setProperty("disabled", "disabled");
		// Disabling the group reaches its child buttons.
		assertFalse(g.getChildAt(1).isEnabled());
	}
}
