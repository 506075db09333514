package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;

import com.drabetro.android.tab.DrabeTroTabActivity;
import com.drabetro.model.AppShare;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

	/** The find tab: the server's apps plus the menu links the tab screen keeps; a tile opens its app: screen or its page. */
	@Test
	public void gridFromServerAndLinksDispatches() {
		NewsRun.prepare("tab");
		AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroTabActivity.class));
		final DrabeTroFind find = (DrabeTroFind) AppRun.start(NewsRun.tab(DrabeTroFind.class, "app:find", "发现"));
		assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return find.gridView.getAdapter() != null;
			}
		}, 8000));
		assertEquals(9, find.adapter.getCount());
		int search = -1, page = -1;
		for (int i = 0; i < find.adapter.getCount(); i++) {
			AppShare app = find.adapter.itemAt(i);
			search = "app:search".equals(app.getUrl()) ? i : search;
			page = app.getUrl().startsWith("http://") ? i : page;
		}
		assertEquals("专题", find.adapter.itemAt(5).getName());

		find.adapter.getView(search, null, find.gridView).findViewById(R.id.container).performClick();
		assertEquals(DrabeTroSearchNews.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
		find.adapter.getView(page, null, find.gridView).findViewById(R.id.container).performClick();
		Intent web = shadowOf(find).getNextStartedActivity();
		assertEquals(DrabeTroLinkErWeiMa.class.getName(), web.getComponent().getClassName());
		assertEquals(StubServer.HOST + "/page/401.html", web.getStringExtra("content"));
		assertEquals(View.GONE, find.findViewById(R.id.registeredloading).getVisibility());
	}
}
