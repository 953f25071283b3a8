/*
 * Checks that the launcher intent resolves to the draft screen, and checks the texts and hints of
 * both screens' controls. It also checks that the forward screen exposes intent extras as
 * "parameter." values. No server is started, so only what the layouts set up at creation is
 * compared.
 */
package nc.bs.oa.oama.ecm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.galnovex.uap.um.core.UMActivity;

/** The app's start: the launcher screen and the forward screen. */
@RunWith(AppTestRunner.class)
public class FlowScreensTest {

	private static String text(UMActivity act, String id) {
		TextView tv = (TextView) act.getControl(id);
		// The hint is appended in parentheses when set. For example, "标题|(请输入标题)" reads as a label
		// with text plus an input with empty text and that hint.
		return tv.getText() + (tv.getHint() == null ? "" : "(" + tv.getHint() + ")");
	}

	@Test
	public void launcherOpensDraftEditAndTheForwardScreenTakesItsParameters() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Flow_DraftEditExtendActivity.class.getName(), start.getComponent().getClassName());
		UMActivity draft = Robolectric.buildActivity(Flow_DraftEditExtendActivity.class, start).setup().get();
		// The window page is the same object as the control registered under the screen's name.
		assertSame(draft.getWindowPage(), draft.getControl("Flow_DraftEdit"));
		assertEquals("起草协同|标题|(请输入标题)|正文|(请输入正文内容)|发送给|附件|归档目录|(请选择归档目录)|发送|保存待发|取消|返回",
				text(draft, "caption") + "|" + text(draft, "txtTitleLabel") + "|" + text(draft, "txtTitle") + "|"
						+ text(draft, "txtBodyLabel") + "|" + text(draft, "txtBody") + "|"
						+ text(draft, "txtForwardtoLabel") + "|" + text(draft, "txtAttachmentLabel") + "|"
						+ text(draft, "txtArchiveLabel") + "|" + text(draft, "txtArchive") + "|"
						+ text(draft, "btnSubmit") + "|" + text(draft, "btnSave") + "|" + text(draft, "btnCancel")
						+ "|" + text(draft, "btnClose"));

		Intent intent = new Intent(app, Flow_ForwardExtendActivity.class).putExtra("billid", "42");
		UMActivity forward = Robolectric.buildActivity(Flow_ForwardExtendActivity.class, intent).setup().get();
		assertEquals("转发协同|转发意见|(请输入转发意见)|发送|取消", text(forward, "caption") + "|"
				+ text(forward, "txtOpinionLabel") + "|" + text(forward, "txtOpinion") + "|"
				+ text(forward, "btnSubmit") + "|" + text(forward, "btnCancel"));
		// The forward screen registers no save button.
		assertNull(forward.getControl("btnSave"));
		// The intent extra "billid" is readable as "parameter.billid".
		assertEquals("42", forward.getValue("parameter.billid"));
	}
}
