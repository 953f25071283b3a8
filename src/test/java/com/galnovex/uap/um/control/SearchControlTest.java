package com.galnovex.uap.um.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The search control runs its search action with the typed text, keeps a history and clears it. */
@RunWith(AppTestRunner.class)
public class SearchControlTest {

	private static void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void searchRunsTheActionKeepsAndClearsHistory() {
		C1Screen act = Robolectric.buildActivity(C1Screen.class).setup().get();
		UMSearchControl s = act.add("s", new UMSearchControl(act), "placeholder=Find;historyNumber=2;onsearch=Search");
		idle();
		EditText text = (EditText) s.findViewById((1 << 16) + 1);
		assertEquals("Find", text.getHint().toString());
		text.requestFocus();
		// Robolectric reports the activity's focus only through its shadow
		shadowOf(act).setCurrentFocus(text);
		for (String word : new String[] { "apple", "banana", "cherry" }) {
			s.setProperty("keyword", word);
			s.findViewById(1 << 16).performClick();
		}
		idle();
		assertEquals(3, act.ran.size());
		assertEquals("search", act.ran.get(2));
		assertEquals("cherry", act.args.getString("searchtext"));
		assertEquals("cherry", s.getProperty("value"));
		// the newest two are kept, under the screen's name
		String saved = act.getSharedPreferences("search_history_file", Context.MODE_PRIVATE)
				.getString("searchC1Screen", null);
		assertEquals("banana,cherry,", saved);

		// typing filters the history shown under the field; its last row clears it
		s.setProperty("keyword", "an");
		idle();
		ListAdapter list = s.mPopupWindows.view.getAdapter();
		assertEquals(2, list.getCount());
		ViewGroup first = (ViewGroup) list.getView(0, null, s.mPopupWindows.view);
		assertEquals("banana", ((TextView) first.getChildAt(0)).getText().toString());
		first.performClick();
		assertEquals("banana", act.args.getString("searchtext"));
		View clear = list.getView(1, null, s.mPopupWindows.view);
		assertEquals("清除历史记录", ((TextView) ((ViewGroup) clear).getChildAt(0)).getText().toString());
		clear.performClick();
		idle();
		assertEquals(0, list.getCount());
		assertEquals("", act.getSharedPreferences("search_history_file", Context.MODE_PRIVATE)
				.getString("searchC1Screen", null));

		// with no view focused, a term that fell out of the kept ones comes back as the newest
		shadowOf(act).setCurrentFocus(null);
		for (String word : new String[] { "apple", "banana", "cherry", "apple" }) {
			s.setProperty("keyword", word);
			s.findViewById(1 << 16).performClick();
		}
		assertEquals("cherry,apple,", act.getSharedPreferences("search_history_file", Context.MODE_PRIVATE)
				.getString("searchC1Screen", null));
		s.setProperty("height", "40dp");
		assertEquals(com.galnovex.uap.um.base.UMAttributeHelper.getSize("40dp"), s.getChildAt(0).getLayoutParams().height);
	}
}
