/*
 * Checks how MessageButtonListVO turns server rows into buttons, and how setNewVO changes those
 * buttons in place.
 */
package nc.vo.oa.component.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The message buttons read from the server turn into the buttons shown through IVOToVO. */
@RunWith(AppTestRunner.class)
public class MessageButtonListVOTest {
	@Test
	public void setNewVOSwapsKeyAndCode() {
		Map<String, String> row = new HashMap<String, String>();
		row.put("field", "approve");
		row.put("fieldvalue", "1");
		row.put("fieldname", "批准");
		MessageButtonListVO list = new MessageButtonListVO();
		list.setAttributes(new HashMap<String, Object>(Map.of("statusInfoList", Arrays.asList(row))));
		MessageButtonVO button = list.getButtonList().get(0);
		// Reading a row puts its field into the status code and its fieldvalue into the status
		// key.
		assertEquals("approve", button.getStatuscode());
		assertEquals("1", button.getStatuskey());

		// setNewVO returns the list it was given and swaps code and key on the same button object
		// fetched before the call, while the name stays.
		assertSame(list, list.setNewVO(list));
		assertEquals("1", button.getStatuscode());
		assertEquals("approve", button.getStatuskey());
		assertEquals("批准", button.getStatusname());

		// A list that was never given attributes still comes back as itself.
		MessageButtonListVO empty = new MessageButtonListVO();
		assertSame(empty, empty.setNewVO(empty));
	}
}
