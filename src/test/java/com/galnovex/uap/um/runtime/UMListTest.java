/*
 * Loads a bound list page by page from the local AppServer through UMList, asking for 2 rows per
 * page. Each call's Done callback is counted in page.done, which the test awaits before checking
 * the adapter. The adapter's last position is a footer row, which is hidden once a request returns
 * an empty page.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.UMListBinder;
import com.galnovex.uap.um.service.ServerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import appserver.AppServer;
import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMListTest {

	@Test
	public void pagesComeByCallAndByPostUntilAnEmptyPageEndsTheList() throws Exception {
		final ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		AppServer server = ServerPage.serve(page);
		try {
			UMListViewBase list = new UMListViewBase(page);
			page.root.addView(list);
			page.registerControl("people", list);
			UMListBinder binder = new UMListBinder(page);
			binder.setBindInfo(new BindInfo("people"));
			binder.setControl(list);
			page.addBinderToGroup(list.getId(), binder);

			UMEventArgs first = args(page);
			first.put("startline", 1);
			// startline 1 asks for the first page; the adapter then holds 2 rows plus the footer.
			UMList.getFirstPage(first);
			await(page, 1);
			assertEquals(2, list.getAdapter().getCount() - 1);
			assertEquals(View.VISIBLE, footer(list).getVisibility());

			UMList.getNextPage(args(page));
			await(page, 2);
			UMList.getNextPageByPost(args(page));
			await(page, 3);
			ListAdapter rows = list.getAdapter();
			// Pages of 2, 2 and 1 rows give 5 data rows. Adapter position 3 is the fourth row,
			// u04, and the context collection is zero-based, so people[4] is u05.
			assertEquals(5, rows.getCount() - 1);
			assertEquals("u04  陈杰  销售部", ((TextView) rows.getView(3, null, list)).getText().toString());
			assertEquals("u05", page.getUMContext().getString("people[4].id"));

			UMList.getNextPage(args(page));
			// The fourth request returns no rows: the footer hides, no further callback is
			// recorded and the binder keeps 5 rows.
			ServerPage.await(() -> footer(list).getVisibility() == View.GONE);
			assertEquals(3, page.done.size());
			assertEquals(5, binder.getCount());
		} finally {
			server.stop();
		}
	}

	/**
	 * Every request names the people collection and list, 2 rows per page, and the Done callback.
	 */
	private static UMEventArgs args(ServerPage page) {
		UMEventArgs args = new UMEventArgs(page);
		args.put("tp", "list");
		args.put("collection", "people");
		args.put("count", 2);
		args.put("listid", "people");
		args.put("callback", "Done");
		return args;
	}

	private static void await(final ServerPage page, final int n) throws Exception {
		ServerPage.await(() -> page.done.size() == n);
	}

	private static View footer(UMListViewBase list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}
}
