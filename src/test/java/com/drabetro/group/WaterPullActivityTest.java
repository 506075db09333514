/*
 * Drives the waterfall picture wall against a stub server holding item 202 copied ten times. The
 * first page must fill ten cells across both columns, and a fling to the bottom must bring the
 * count to twelve. A second fling must produce the no-more-pictures toast. A tap on the first cell
 * of the first column must then start the album detail for content 201.
 */
package com.drabetro.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.MotionEvent;

import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroGroupPicsDetail;
import com.drabetro.android.MediaRun;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WaterPullActivityTest {

	@After
	public void freshServer() {
		StubServer.stop();
	}

	/**
	 * Scrolls the scroll view to the full measured height of its first child, then sends an
	 * ACTION_UP touch so the wall sees a finished gesture at the bottom. It then idles 600 ms so
	 * the load that gesture starts can run.
	 */
	private static void flingToBottom(WaterPullActivity wall) {
		wall.scrollView.scrollTo(0, wall.scrollView.getChildAt(0).getMeasuredHeight());
		wall.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		AppRun.idle(600);
	}

	/** The waterfall lays out the server's first page, fetches the next at the bottom, says when there is no more, and a cell opens its album. */
	@Test
	public void waterfallPagesAndOpensAlbum() {
		MediaRun.copies(202, 10);
		((DrabeTro) RuntimeEnvironment.getApplication()).initEngine();
		final WaterPullActivity wall = (WaterPullActivity) AppRun.start(new Intent(RuntimeEnvironment.getApplication(), WaterPullActivity.class));
		MediaRun.until(() -> wall.columns != null && cells(wall) == 10);
		flingToBottom(wall);
		MediaRun.until(() -> cells(wall) == 12);
		flingToBottom(wall);
		MediaRun.until(() -> "没有更多图片了".equals(ShadowToast.getTextOfLatestToast()));

		wall.columns.get(0).getChildAt(0).performClick();
		Intent album = shadowOf(wall).getNextStartedActivity();
		assertEquals(DrabeTroGroupPicsDetail.class.getName(), album.getComponent().getClassName());
		assertEquals(201, album.getIntExtra("contentid", 0));
	}

	/**
	 * The wall has two column layouts, and the cell count is the sum of their child counts; this
	 * needs columns to hold at least two entries.
	 */
	private static int cells(WaterPullActivity wall) {
		return wall.columns.get(0).getChildCount() + wall.columns.get(1).getChildCount();
	}
}
