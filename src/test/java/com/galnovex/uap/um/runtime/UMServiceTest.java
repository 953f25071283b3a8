/*
 * Checks UMService.callAction end to end. With the local AppServer it sends the call's fields,
 * merges the answer into the page context and runs the callback; with no server it reports failure
 * through the error action. In both cases the loading dialog must not be left showing.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.service.ServerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;
import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMServiceTest {

	@Test
	public void callActionSendsDataMergesTheAnswerAndRunsTheCallback() throws Exception {
		final ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		AppServer server = ServerPage.serve(page);
		try {
			// as the page script calls it through the bridge
			page.call("UMService", "callAction",
					"{\"tp\":\"save\",\"collection\":\"drafts\",\"title\":\"Budget 2027\",\"callback\":\"Done\"}");
			ServerPage.await(() -> page.done.size() == 1);
			String id = page.getUMContext().getString("id");
			// The id comes back in the merged answer, and the server's record stored under drafts
			// with that id holds the title that was sent.
			assertEquals("Budget 2027", server.actions.find("drafts", id).getString("title"));
			assertEquals("Budget 2027", page.title.getText().toString());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			server.stop();
		}
	}

	@Test
	public void withoutAServerAddressTheErrorActionGets9999() throws Exception {
		ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		UMEventArgs args = new UMEventArgs(page);
		args.put("tp", "get");
		args.put("callback", "Done");
		args.put("error", "Failed");
		// The page was never served, so the call returns error straight away: the callback does
		// not run, and the Failed action gets errorcode 9999.
		assertEquals("error", UMService.callAction(args));
		assertEquals(0, page.done.size());
		assertEquals("9999", page.failed.get(0).getString("errorcode"));
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertFalse(spinner != null && spinner.isShowing());
	}
}
