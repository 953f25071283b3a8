/*
 * Feeds DataRowUtil a bill shaped like the server's reply and checks the RowVO and DataVO it
 * builds and the row count taken from rowcnt. The head and the body each wrap their items in
 * tabContent and billItemData. It also checks what comes back for an empty bill.
 */
package nc.vo.oa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.bs.oa.oama.ecm.AppTestRunner;
import nc.vo.oa.component.struct.DataVO;
import nc.vo.oa.component.struct.RowVO;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A bill as the server sends it: a head of items and a body of rows, some items digest. */
@RunWith(AppTestRunner.class)
public class DataRowUtilTest {
	/**
	 * Pairs alternate keys and values into a LinkedHashMap, so maps keep insertion order and the
	 * toString comparisons below are stable.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	@Test
	public void headAndBodyBecomeRows() {
		Map<String, List<Map<String, Object>>> bill = new HashMap<String, List<Map<String, Object>>>();
		bill.put("head", Arrays.asList(map("tabContent", map("billItemData",
				Arrays.asList(map("单号", "D1", "日期", null, "备注", "x"))))));
		bill.put("body", Arrays.asList(map("rowcnt", "2", "tabContent", Arrays.asList(map("billItemData",
				Arrays.asList(map("digest", true, "金额", 100), map("digest", false, "物料", "钢材", "数量", "3")))))));

		List<RowVO> head = DataRowUtil.getListRowVO(bill);
		// The null date shows up as an empty string in the head row.
		assertEquals("{单号=D1, 日期=}", head.get(0).getItem().toString());

		DataVO body = DataRowUtil.getDataVO(bill);
		assertEquals("", body.getContent());
		assertEquals(1, body.getRow().size());
		// The digest item becomes the row's own item, without its flag, while the non-digest item
		// is attached as a child.
		assertEquals("{金额=100}", body.getRow().get(0).getItem().toString());
		assertEquals("[{digest=false, 物料=钢材}]", body.getRow().get(0).getChild().toString());
		assertEquals("2", DataRowUtil.getRowCount(bill));

		bill.clear();
		// With neither head nor body, both builders give null and the count falls back to "0".
		assertNull(DataRowUtil.getListRowVO(bill));
		assertNull(DataRowUtil.getDataVO(bill));
		assertEquals("0", DataRowUtil.getRowCount(bill));
	}
}
