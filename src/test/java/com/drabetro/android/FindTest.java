package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.drabetro.android.tab.DrabeTroTabActivity;
import com.drabetro.model.AppShare;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

	/** The find tab: the server's apps plus the menu links the tab screen keeps; every tile opens its app: screen or its page. */
	@Test
	public void gridFromServerAndLinksDispatches() {
		NewsRun.prepare("tab");
		AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroTabActivity.class));
		final DrabeTroFind find = (DrabeTroFind) AppRun.start(NewsRun.tab(DrabeTroFind.class, "app:find", "发现"));
		assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the menu links show first, then merged with the server's apps
				return find.adapter != null && find.adapter.getCount() == 8;
			}
		}, 8000));
		assertEquals(8, find.adapter.getCount());
		// eight tiles or fewer go to the list, more to the grid
		assertEquals(find.adapter, find.listView.getAdapter());
		shadowOf(find.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		int live = -1, page = -1;
		for (int i = 0; i < find.adapter.getCount(); i++) {
			AppShare app = find.adapter.itemAt(i);
			live = "app:live".equals(app.getUrl()) ? i : live;
			page = app.getUrl().startsWith("http://") ? i : page;
			// every tile opens a screen
			find.adapter.getView(i, null, find.listView).findViewById(R.id.container).performClick();
			assertNotNull(app.getName(), shadowOf(find).getNextStartedActivity().getComponent());
		}
		assertEquals("专题", find.adapter.itemAt(4).getName());

		find.adapter.getView(live, null, find.listView).findViewById(R.id.container).performClick();
		assertEquals(DrabeTroLives.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
		find.adapter.getView(page, null, find.listView).findViewById(R.id.container).performClick();
		Intent web = shadowOf(find).getNextStartedActivity();
		assertEquals(DrabeTroLinkErWeiMa.class.getName(), web.getComponent().getClassName());
		assertEquals(StubServer.HOST + "/page/401.html", web.getStringExtra("content"));
		assertEquals(View.GONE, find.findViewById(R.id.registeredloading).getVisibility());
	}

	/** With the server down, the find tab shows the network failure instead of loading for ever. */
	@Test
	public void serverDownShowsTheNetworkFailure() {
		NewsRun.prepare("tab");
		AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroTabActivity.class));
		StubServer.stop();
		AppRun.start(NewsRun.tab(DrabeTroFind.class, "app:find", "发现"));
		assertTrue(NewsRun.waitFor(() -> "网络不可用，无法下载".equals(ShadowToast.getTextOfLatestToast()), 8000));
	}
}
