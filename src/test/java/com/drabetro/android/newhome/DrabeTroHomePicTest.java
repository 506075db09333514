/*
 * Drives the picture tab and the album screen against the stub server. The first test goes from
 * the tab's class pages into an album and checks paging, saving to external storage, keeping,
 * sharing and the comment screen it starts. The second opens an album by content id alone, with
 * comments turned off on the server item.
 */
package com.drabetro.android.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroComment;
import com.drabetro.android.DrabeTroGroupPicsDetail;
import com.drabetro.android.MediaRun;
import com.drabetro.android.R;
import com.drabetro.db.FavDBHelper;
import com.drabetro.stub.StubServer;
import com.drabetro.view.refresh.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroHomePicTest {

	/**
	 * Stops the shared stub server after every test, whatever the test changed on it.
	 */
	@After
	public void freshServer() {
		StubServer.stop();
	}

	private static ListView list(DrabeTroHomePic column, int page) {
		// Reaches the fragment's view, so the pager must already have created that page; before
		// that, getView is null.
		Fragment fragment = column.pagerAdapter.getItem(page);
		return ((PullToRefreshListView) fragment.getView().findViewById(R.id.list_view)).getRefreshableView();
	}

	/** The picture tab lists the albums of each class; an album pages its images with captions, saves, keeps and comments. */
	@Test
	public void albumsByClassThenAlbumPagedSavedKeptCommented() {
		final DrabeTroHomePic column = (DrabeTroHomePic) MediaRun.tab(MediaRun.main(), "app:picture");
		// Waits for both class pages and for the second page's album, and only then checks that
		// the first page holds its own class's album alone.
		MediaRun.until(() -> column.pagerAdapter.getCount() == 2 && MediaRun.texts(list(column, 1)).contains("组图：雪后古城"));
		List<String> first = MediaRun.texts(list(column, 0));
		assertTrue(first.contains("组图：春日花海迎客来"));
		assertFalse(first.contains("组图：雪后古城"));

		list(column, 0).getChildAt(0).performClick();
		final Activity album = MediaRun.follow();
		MediaRun.until(() -> "郊野公园的郁金香盛开。".equals(MediaRun.text(album, R.id.description)));
		assertEquals("1", MediaRun.text(album, R.id.nowpage_num));
		assertEquals(" / 3", MediaRun.text(album, R.id.total_num));
		((ViewPager) album.findViewById(R.id.view_pager)).setCurrentItem(2);
		assertEquals("游客在花海中拍照留念。", MediaRun.text(album, R.id.description));
		assertEquals("2", MediaRun.text(album, R.id.nowpage_num));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		album.findViewById(R.id.pic_save).performClick();
		MediaRun.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功："));
		// The toast is the five-character prefix followed by the path, so substring(5) leaves just
		// the saved file's path.
		File saved = new File(ShadowToast.getTextOfLatestToast().substring(5));
		assertTrue(saved.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()) && saved.length() > 0);

		album.findViewById(R.id.fav).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// 201 is the album opened from the first row, the same id the comment screen receives
		// below.
		assertTrue(new FavDBHelper(album).isFavorite(201));

		album.findViewById(R.id.share).performClick();
		AppRun.idle(50);
		// The share's outcome is seen only through the log tag it writes, and the short idle lets
		// the callback run first.
		assertTrue(ShadowLog.getLogsForTag("ShareCallback").get(0).msg.startsWith("share done"));

		album.findViewById(R.id.comment).performClick();
		Intent comments = shadowOf(album).getNextStartedActivity();
		assertEquals(DrabeTroComment.class.getName(), comments.getComponent().getClassName());
		assertEquals(201, comments.getIntExtra("topicid", 0));
		assertEquals("组图：春日花海迎客来", comments.getStringExtra("title"));
	}

	/** Opened as the picture walls open it (contentid only): a second star tap removes the favourite; closed comments are refused. */
	@Test
	public void secondStarRemovesFavouriteAndClosedCommentsAreRefused() {
		// The item is edited before initEngine and before the screen starts, so the screen's load
		// reads comments as closed.
		StubServer.item(202).put("allowcomment", 0);
		((DrabeTro) RuntimeEnvironment.getApplication()).initEngine();
		final Activity album = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroGroupPicsDetail.class)
				.putExtra("contentid", 202));
		MediaRun.until(() -> "雪后的城墙。".equals(MediaRun.text(album, R.id.description)));
		album.findViewById(R.id.fav).performClick();
		// The second tap on the star undoes the first, so both the toast and the store show no
		// favourite.
		album.findViewById(R.id.fav).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertFalse(new FavDBHelper(album).isFavorite(202));

		album.findViewById(R.id.comment).performClick();
		assertEquals("该图集暂未开放评论", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Refusal means a dialog is shown and no activity is started at all.
		assertTrue(shadowOf(album).getNextStartedActivity() == null);
	}
}
