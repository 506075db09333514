/*
 * Tests the plain video list against stub data: the first page holds ten items, a row tap starts
 * the detail with contentid 302, and scrolling to the end loads pages until hasMoreData is false
 * with at least twelve items. The stub server is stopped after each test.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.drabetro.model.VideoItem;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroVideosTest {

	@After
	public void freshServer() {
		StubServer.stop();
	}

	/** The plain video list (started by nothing in the app) pages through every class's videos; a row opens its detail. */
	@Test
	public void pagesAllVideosAndOpensDetail() {
		MediaRun.copies(302, 10);
		((DrabeTro) RuntimeEnvironment.getApplication()).initEngine();
		final DrabeTroVideos videos = (DrabeTroVideos) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroVideos.class));
		final ListView list = videos.refreshListView.getRefreshableView();
		MediaRun.until(() -> MediaRun.texts(list).contains("视频：新能源公交车上线运行"));
		assertEquals(10, videos.videoList.size());
		// Row 1 is expected to carry content id 302.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent open = shadowOf(videos).getNextStartedActivity();
		assertEquals(DrabeTroVideosDetail.class.getName(), open.getComponent().getClassName());
		assertEquals(302, open.getIntExtra("contentid", 0));

		// Selecting row 9, the last of the first page, and reporting an idle scroll asks for the
		// next page.
		list.setSelection(9);
		AppRun.idle(50);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		MediaRun.until(() -> !videos.refreshListView.hasMoreData());
		assertEquals("纪录片：运河人家10", ((VideoItem) videos.videoList.get(11)).getTitle());
	}
}
