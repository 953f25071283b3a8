/*
 * Checks that Base64Util encodes without line breaks and returns null for null input or an unknown
 * charset.
 */
package nc.vo.oa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import nc.bs.oa.oama.ecm.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class Base64UtilTest {
	@Test
	public void encodesOnOneLine() {
		byte[] page = new byte[100];
		// 100 bytes make 34 four-character groups, so 136 means no line separator was added.
		assertEquals(136, Base64Util.encodeBase64String(page).length());
		assertEquals("5a6h5om5", Base64Util.encodeBase64String("审批".getBytes(StandardCharsets.UTF_8)));
		assertNull(Base64Util.encodeBase64String(null));
		assertNull(Base64Util.newString("x".getBytes(), "no-such-charset"));
	}
}
