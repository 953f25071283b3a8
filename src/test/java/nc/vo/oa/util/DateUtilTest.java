/*
 * Checks the label DateUtil.getGroup gives dates at set distances back from today, and checks
 * getGroups, which buckets maps by a date field and rewrites that field for display.
 */
package nc.vo.oa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** DateUtil groups by the current date, so each case is built from today. */
public class DateUtilTest {
	/**
	 * Formats the local date n days back as yyyy-MM-dd, the form getGroup is given.
	 */
	private static String daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -n);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	@Test
	public void groupsRelativeToToday() {
		assertEquals("今天", DateUtil.getGroup(daysAgo(0)));
		// Spaces around the date are accepted.
		assertEquals("昨天", DateUtil.getGroup(" " + daysAgo(1) + " "));
		assertEquals("上周", DateUtil.getGroup(daysAgo(7)));
		assertEquals("更早", DateUtil.getGroup(daysAgo(30)));
		// A date with a one-digit month and day still parses and lands in the earliest group.
		assertEquals("更早", DateUtil.getGroup("2012-7-5"));
	}

	@Test
	public void getGroupsRewritesKeysInFixedOrder() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (String d : new String[] { daysAgo(30) + " 08:00:00", null, daysAgo(0) + " 12:45:16" }) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("date", d);
			list.add(m);
		}
		// Today's entry keeps only its time of day and the old one only its date. The null date
		// becomes an empty string and follows the dated entry in the earliest group. Keys come out
		// today first even though the old entry was added first.
		Map<String, List<Map<String, String>>> groups = DateUtil.getGroups(list, "date");
		assertEquals("[今天, 更早]", groups.keySet().toString());
		assertEquals("12:45:16", groups.get("今天").get(0).get("date"));
		assertEquals(daysAgo(30), groups.get("更早").get(0).get("date"));
		assertEquals("", groups.get("更早").get(1).get("date"));
		assertNull(DateUtil.getGroups(null, "date"));

		// A date from today with no time part is left as the date itself.
		Map<String, String> bare = new HashMap<String, String>();
		bare.put("date", daysAgo(0));
		assertEquals(daysAgo(0), DateUtil.getGroups(Collections.singletonList(bare), "date").get("今天").get(0).get("date"));
	}
}
