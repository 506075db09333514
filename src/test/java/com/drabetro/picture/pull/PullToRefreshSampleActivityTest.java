/*
 * Tests the pull list of pictures against a stub server that holds item 202 copied ten times. The
 * last row of the list's adapter is a footer whose first text reads 查看更多, and clicking it must
 * grow the list from ten items to twelve. A tap on a row's image then opens an album whose title,
 * page counter 1/2 and caption come from the stub data.
 */
package com.drabetro.picture.pull;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.MediaRun;
import com.drabetro.android.R;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshSampleActivityTest {

	@After
	public void freshServer() {
		StubServer.stop();
	}

	/** The pull list shows the server's pictures, loads the next page from its footer, and a picture opens its album. */
	@Test
	public void listPagesAndOpensAlbum() {
		MediaRun.copies(202, 10);
		((DrabeTro) RuntimeEnvironment.getApplication()).initEngine();
		final PullToRefreshSampleActivity pull = (PullToRefreshSampleActivity) AppRun.start(
				new Intent(RuntimeEnvironment.getApplication(), PullToRefreshSampleActivity.class));
		MediaRun.until(() -> pull.adapter.getCount() == 10);
		// The footer is built fresh from the list view's own adapter at its last position,
		// getCount() - 1, rather than taken from the laid-out rows.
		ViewGroup footer = (ViewGroup) pull.listView.getAdapter().getView(pull.listView.getCount() - 1, null, pull.listView);
		assertEquals("查看更多", MediaRun.texts(footer).get(0));
		((View) footer.getChildAt(0)).performClick();
		MediaRun.until(() -> pull.adapter.getCount() == 12);

		pull.listView.getChildAt(2).findViewById(R.id.img).performClick();
		// MediaRun.follow gives the activity started by the image tap. Its text is then checked
		// only after the caption has appeared.
		final Activity album = MediaRun.follow();
		MediaRun.until(() -> MediaRun.texts(album.getWindow().getDecorView()).contains("雪后的城墙。"));
		assertEquals("组图：雪后古城", MediaRun.text(album, R.id.tv_title));
		assertEquals("1/2", MediaRun.text(album, R.id.tv_count));
	}
}
