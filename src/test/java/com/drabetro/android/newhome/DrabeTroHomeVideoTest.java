/*
 * Runs the video tab and the video screen against the stub server. The first test follows a list
 * row into the screen, which it builds through an ActivityController kept for later lifecycle
 * steps. It drives the shadowed video view by hand, setting a duration and firing the prepared
 * listener before play, seek, full screen and a stop-and-restart. The other tests open an item
 * whose file and comments were removed on the server, and refresh a column after stopping the
 * stub.
 */
package com.drabetro.android.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroComment;
import com.drabetro.android.DrabeTroVideosDetail;
import com.drabetro.android.MediaRun;
import com.drabetro.android.R;
import com.drabetro.db.FavDBHelper;
import com.drabetro.stub.StubServer;
import com.drabetro.view.FullScreenVideoView;
import com.drabetro.view.refresh.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroHomeVideoTest {

	/**
	 * Stops the shared stub after every test, whatever the test edited on it.
	 */
	@After
	public void freshServer() {
		StubServer.stop();
	}

	private static ListView list(DrabeTroHomeVideo column, int page) {
		// The page's fragment must already have been created by the pager, or getView is null.
		View view = column.pagerAdapter.getItem(page).getView();
		return ((PullToRefreshListView) view.findViewById(R.id.listView)).getRefreshableView();
	}

	/** The video tab lists each class's videos; the detail plays the server's file, pauses, seeks, goes full screen, keeps the position, keeps the video and opens its comments. */
	@Test
	public void videosListedThenDetailPlaysPausesSeeksFullScreenKeepsPosition() {
		final DrabeTroHomeVideo column = (DrabeTroHomeVideo) MediaRun.tab(MediaRun.main(), "app:video");
		MediaRun.until(() -> column.pagerAdapter.getCount() == 2 && MediaRun.texts(list(column, 1)).contains("纪录片：运河人家"));
		assertTrue(MediaRun.texts(list(column, 0)).contains("视频：新能源公交车上线运行"));
		assertFalse(MediaRun.texts(list(column, 0)).contains("纪录片：运河人家"));

		list(column, 0).getChildAt(0).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// setup() takes the screen through create, start, resume and visible with the started
		// intent. Keeping the controller lets the test pause, stop and restart the same screen
		// later.
		ActivityController<DrabeTroVideosDetail> player = Robolectric.buildActivity(DrabeTroVideosDetail.class, open).setup();
		final DrabeTroVideosDetail detail = player.get();
		final FullScreenVideoView video = (FullScreenVideoView) detail.findViewById(R.id.video_view);
		MediaRun.until(() -> shadowOf(video).getVideoPath() != null);
		assertEquals("http://api.news.example/media/clip.avi", shadowOf(video).getVideoPath());
		assertEquals("首批一百辆新能源公交车投入运营。", MediaRun.text(detail, R.id.summary_text));
		// The shadowed view does not prepare on its own, so the test gives it a 95000 ms duration
		// and calls the prepared listener itself.
		shadowOf(video).setDuration(95000);
		shadowOf(video).getOnPreparedListener().onPrepared(null);

		View play = detail.findViewById(R.id.play_pause_button);
		play.performClick();
		assertTrue(video.isPlaying());
		play.performClick();
		assertFalse(video.isPlaying());
		SeekBar bar = (SeekBar) detail.findViewById(R.id.progress);
		// With the 95000 ms duration, progress 40 is expected to land at 38000 ms, 40 hundredths
		// of it, and the seek also resumes playing.
		bar.setProgress(40);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(38000, video.getCurrentPosition());
		assertTrue(video.isPlaying());

		detail.findViewById(R.id.fullscreen_button).performClick();
		// Full screen asks for landscape and hides the scroll view under the video. Back then
		// returns to portrait instead of closing the screen.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
		assertTrue(video.isLand());
		assertEquals(View.GONE, detail.findViewById(R.id.report_ScrollView01).getVisibility());
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
		assertFalse(detail.isFinishing());

		player.pause().stop();
		// Resetting the view to 0 between stop and restart shows that the screen, not the view,
		// brings back the 38000 position on restart.
		video.seekTo(0);
		player.restart();
		assertEquals(38000, video.getCurrentPosition());

		detail.findViewById(R.id.favorite_btn).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new FavDBHelper(detail).isFavorite(301));
		detail.findViewById(R.id.comnment_btn).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(DrabeTroComment.class.getName(), comments.getComponent().getClassName());
		assertEquals(301, comments.getIntExtra("topicid", 0));
	}

	/** A video without a file plays nothing and shows the play sign; closed comments are refused. */
	@Test
	public void videoWithoutFileAndClosedComments() {
		// Both edits come before initEngine and the screen start, so the load sees an empty video
		// field and comments closed.
		StubServer.item(302).put("video", "");
		StubServer.item(302).put("allowcomment", 0);
		((DrabeTro) RuntimeEnvironment.getApplication()).initEngine();
		final DrabeTroVideosDetail detail = (DrabeTroVideosDetail) AppRun.start(
				new Intent(RuntimeEnvironment.getApplication(), DrabeTroVideosDetail.class).putExtra("contentid", 302));
		MediaRun.until(() -> "讲述运河边三代人的故事。".equals(MediaRun.text(detail, R.id.summary_text)));
		FullScreenVideoView video = (FullScreenVideoView) detail.findViewById(R.id.video_view);
		// With an empty file field, no path is set and the centre play sign stays showing.
		assertEquals(null, shadowOf(video).getVideoPath());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.center_play_icon).getVisibility());

		detail.findViewById(R.id.comnment_btn).performClick();
		assertEquals("该视频暂未开放评论", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** A pull-down refresh that cannot reach the server says so. */
	@Test
	public void refreshWithTheServerDownShowsTheNetworkFailure() {
		final DrabeTroHomeVideo column = (DrabeTroHomeVideo) MediaRun.tab(MediaRun.main(), "app:video");
		MediaRun.until(() -> column.pagerAdapter.getCount() == 2 && !MediaRun.texts(list(column, 0)).isEmpty());
		StubServer.stop();
		((PullToRefreshListView) column.pagerAdapter.getItem(0).getView().findViewById(R.id.listView)).doPullRefreshing(true, 0);
		MediaRun.until(() -> "网络不给力，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
