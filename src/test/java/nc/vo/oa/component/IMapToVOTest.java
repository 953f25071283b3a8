/*
 * Fills value objects from nested maps shaped like server answers, through setAttributes. Nested
 * maps and lists must become child objects, byte arrays must become Base64 text, and absent keys
 * must stay null. Rows carrying a date must be grouped under relative labels. The second test uses
 * the current time so that one row always falls into the today group.
 */
package nc.vo.oa.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.oa.oama.ecm.AppTestRunner;
import nc.vo.oa.component.messagecenter.MessageListVO;
import nc.vo.oa.component.sobill.SOCustomerDetailVO;
import nc.vo.oa.component.taskcenter.TaskListVO;
import nc.vo.oa.component63.inforeading.InfoDetailVO;
import nc.vo.oa.component63.inforeading.ResourceVO;
import nc.vo.oa.component63.taskcenter.ApproveDetailVO;
import nc.vo.oa.component63.taskcenter.ApproveHistoryVO;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A server map fills a whole value-object tree through setAttributes. */
@RunWith(AppTestRunner.class)
public class IMapToVOTest {
	/**
	 * Arguments are read as key, value pairs; each key must be a String, and an odd count throws
	 * on the last key.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	@Test
	public void infoAndApprovalTrees() {
		InfoDetailVO info = new InfoDetailVO();
		// A fresh object reports isNull until attributes are set.
		assertTrue(info.isNull());
		info.setAttributes(map("infoid", "I1", "ts", "7", "infocontent", map("infohtmlfile", "<p>".getBytes(),
				"resourcelist", Arrays.asList(map("resourcefile", new byte[] { 1, 2, 3 }, "resourcename", "a.png")))));
		assertFalse(info.isNull());
		assertEquals("7", info.getTs());
		assertNull(info.getInfotitle());
		// The bytes of "<p>" come back as their Base64 "PHA+"; likewise {1,2,3} gives "AQID" and
		// 0xff gives "/w==".
		assertEquals("PHA+", info.getInfocontent().getInfohtmlfile());
		assertNull(info.getInfocontent().getInfohtmlname());
		ResourceVO res = info.getInfocontent().getResourcelist().get(0);
		assertEquals("a.png", res.getResourcename());
		assertEquals("AQID", res.getResourcefile());

		ApproveDetailVO approve = new ApproveDetailVO();
		approve.setAttributes(map("billname", "报销单", "approvehistorylinelist",
				Arrays.asList(map("handlername", "张三", "note", "同意", "mark", new byte[] { (byte) 0xff }))));
		assertFalse(approve.isNull());
		// The "approvehistorylinelist" key fills getHistorylist, and "handlername" is read through
		// getHandername, so these checks pin map keys that differ from the getter names.
		ApproveHistoryVO line = approve.getHistorylist().get(0);
		assertEquals("张三", line.getHandername());
		assertEquals("同意", line.getNote());
		assertEquals("/w==", line.getMark());
		assertNull(line.getHandedate());

		SOCustomerDetailVO customer = new SOCustomerDetailVO();
		customer.setAttributes(map("cname", "华东公司", "Contactinfolist", Arrays.asList(map("name", "李四"))));
		assertEquals("华东公司", customer.getCname());
		// "Contactinfolist" fills getContactprslist, and each contact keeps its raw map, read
		// through getAttributesMap.
		assertEquals("李四", customer.getContactprslist().get(0).getAttributesMap().get("name"));
	}

	@Test
	public void tasksAndMessagesGroupByDate() {
		// Formatted like the server dates, so this row always lands in the "今天" group.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(map("title", "旧", "date", "2012-07-05 09:00:00", "taskid", "T1"));
		rows.add(map("title", "新", "date", now, "taskid", "T2"));
		TaskListVO tasks = new TaskListVO();
		tasks.setAttributes(map("taskstructlist", rows));
		assertFalse(tasks.isNull());
		// Today's group comes first and the older group second.
		assertEquals("今天", tasks.getGroup().get(0).getGroupname());
		assertEquals("T2", tasks.getGroup().get(0).getTask().get(0).getTaskid());
		// Rows in today's group keep only the time (substring(11) drops the "yyyy-MM-dd " prefix),
		// while older rows keep only the date.
		assertEquals(now.substring(11), tasks.getGroup().get(0).getTask().get(0).getDate());
		assertEquals("更早", tasks.getGroup().get(1).getGroupname());
		assertEquals("2012-07-05", tasks.getGroup().get(1).getTask().get(0).getDate());

		MessageListVO messages = new MessageListVO();
		messages.setAttributes(map("value", Arrays.asList(map("date", "2012-07-05 09:00:00", "title", "通知"))));
		// Messages are grouped the same way, and each message stays a map read by key.
		assertEquals("更早", messages.getGroup().get(0).getName());
		assertEquals("通知", messages.getGroup().get(0).getMessagelist().get(0).get("title"));
	}
}
