/*
 * Tests the live screens against the stub server's item 501: the list opened from the main
 * screen's left menu, its paging by scroll, and the detail screen's play button. The @After stop
 * gives each test a fresh server, which matters because liveWithoutStreamIsRefused blanks item
 * 501's stream address. In the detail screen, the shown time is checked against the item's
 * sorttime, given in seconds and formatted as MM/dd HH:mm:ss.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.drabetro.model.Link;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroLivesTest {

	@After
	public void freshServer() {
		StubServer.stop();
	}

	/** The live tab, opened from the left menu, lists the server's lives page by page; a live's detail shows cover, title, description and time and hands the stream to a player. */
	@Test
	public void livesPagedThenDetailHandsStreamToPlayer() {
		MediaRun.copies(501, 10);
		DrabeTroActivity main = MediaRun.main();
		// the left menu's 直播 entry
		ListView menu = (ListView) main.findViewById(R.id.setting_list_view);
		// Clicks every menu entry whose text is 直播; the tab that this starts is then picked up by
		// startTab.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if ("直播".equals(((Link) menu.getAdapter().getItem(i)).getText())) {
				menu.performItemClick(null, i, i);
			}
		}
		final DrabeTroLives lives = (DrabeTroLives) AppRun.startTab(main);
		assertEquals("直播", MediaRun.text(lives, R.id.lives_title_content));
		final ListView list = lives.refreshView.getRefreshableView();
		MediaRun.until(() -> MediaRun.texts(list).contains("直播：城市发展论坛"));
		// The first page holds ten items; selecting row 9 and reporting an idle scroll asks for
		// the next page, and paging ends once hasMoreData is false with 11 items.
		assertEquals(10, lives.items.size());
		list.setSelection(9);
		AppRun.idle(50);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		MediaRun.until(() -> !lives.refreshView.hasMoreData());
		assertEquals(11, lives.items.size());

		list.setSelection(0);
		AppRun.idle(50);
		list.performItemClick(list.getChildAt(0), 0, 0);
		final DrabeTroLivesDetail detail = (DrabeTroLivesDetail) MediaRun.follow();
		MediaRun.until(() -> "直播：城市发展论坛".equals(MediaRun.text(detail, R.id.lives_title)));
		assertEquals("论坛现场实况。", MediaRun.text(detail, R.id.lives_content_summary));
		// sorttime is in seconds, so it is multiplied by 1000 for Date; the formatter uses the
		// JVM's default time zone.
		assertEquals(new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date(StubServer.item(501).getLongValue("sorttime") * 1000)),
				MediaRun.text(detail, R.id.lives_content_time));
		final ImageView cover = (ImageView) detail.findViewById(R.id.lives_img_cover);
		MediaRun.until(() -> cover.getDrawable() != null);
		Bitmap shown = ((BitmapDrawable) cover.getDrawable()).getBitmap();
		// Compares only the pixel count, so either 120×90 or 90×120 passes.
		assertEquals(120 * 90, shown.getWidth() * shown.getHeight());
		detail.findViewById(R.id.lives_play_btn).performClick();
		Intent player = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, player.getAction());
		assertEquals("video/*", player.getType());
		assertEquals("http://api.news.example/media/clip.avi", player.getDataString());
	}

	/** A live without a stream address is not handed to a player. */
	@Test
	public void liveWithoutStreamIsRefused() {
		// Blanks the stream address in the server's item before the engine is set up and the
		// detail opens.
		StubServer.item(501).put("liveUrl", "");
		((DrabeTro) RuntimeEnvironment.getApplication()).initEngine();
		final DrabeTroLivesDetail detail = (DrabeTroLivesDetail) AppRun.start(
				new Intent(RuntimeEnvironment.getApplication(), DrabeTroLivesDetail.class).putExtra("contentid", 501));
		MediaRun.until(() -> "直播：城市发展论坛".equals(MediaRun.text(detail, R.id.lives_title)));
		detail.findViewById(R.id.lives_play_btn).performClick();
		// The refusal is shown as a dialog message, and no player activity is started.
		assertEquals("该直播暂无播放地址", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}
}
