/*
 * Drives the offline download from the "me" tab. The start button only asks for DownloadService,
 * and the test builds that service itself from the intent the screen sent. The looper then runs
 * until the service's static isDownloading flag drops. The first test checks the finished
 * progress, the stored news and slides, and that an article opens from the database with no
 * network. The second stops the download at once and checks that the service was stopped and never
 * marked completed. Both tests rely on the news columns that startMe saves.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.drabetro.db.ColumnDBHelper;
import com.drabetro.db.DbFacade;
import com.drabetro.model.Category;
import com.drabetro.service.zgjdw.DownloadService;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OfflineReadingTest {

	@Test
	public void columnsAreStoredForOfflineReadingWithProgressShown() throws Exception {
		DrabeTroMe me = startMe();
		// The click only records a start-service intent in the shadow application; no download
		// runs until startService builds the service.
		me.findViewById(R.id.download_start).performClick();
		assertEquals(View.VISIBLE, me.downloadingLayout.getVisibility());
		ServiceController<DownloadService> service = startService(me);
		// isDownloading and isCompleted are static fields, read without holding the service
		// instance; after 15 s the loop gives up and the checks below fail.
		for (long end = System.currentTimeMillis() + 15000; DownloadService.isDownloading && System.currentTimeMillis() < end;) {
			AppRun.idle(50);
		}
		// One more idle lets the screen handle the service's last progress update before its views
		// are read.
		AppRun.idle(50);
		assertTrue(DownloadService.isCompleted);
		assertEquals(100, me.progressBar.getProgress());
		assertEquals("离线内容下载完成", me.userInfoText.getText().toString());
		assertEquals(View.VISIBLE, me.downloadStartLayout.getVisibility());
		service.destroy();
		// A thumb path on page 1 of the stored news containing "offline" is what shows the images
		// were stored for offline use.
		assertTrue(DbFacade.getNews(me, 1).get(0).getThumb().contains("offline"));
		assertFalse(DbFacade.getSlides(me, 1, "app:news").isEmpty());

		// With no active network the detail screen has to show the article stored by the download.
		shadowOf((ConnectivityManager) me.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Intent open = new Intent(me, DrabeTroArticaleDetail.class).putExtra("offlilne", true).putExtra("contentid", 101);
		DrabeTroArticaleDetail article = (DrabeTroArticaleDetail) AppRun.start(open);
		AppRun.idle(100);
		// The shadow web view keeps the data last passed to loadDataWithBaseURL, which is where
		// the stored article text must appear.
		String shown = shadowOf(article.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("市政府召开常务会议"));
	}

	@Test
	public void downloadStopsOnRequest() throws Exception {
		DrabeTroMe me = startMe();
		me.findViewById(R.id.download_start).performClick();
		ServiceController<DownloadService> service = startService(me);
		// Stop is tapped right after the start command, before any idling, so the download cannot
		// finish first.
		me.findViewById(R.id.download_progress_stop).performClick();
		assertEquals(View.VISIBLE, me.downloadStartLayout.getVisibility());
		assertEquals(DownloadService.class.getName(),
				shadowOf(me.getApplication()).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		// Waits at most 5 s for the static flag to clear after destroy, then requires that
		// completion was never reached.
		for (long end = System.currentTimeMillis() + 5000; DownloadService.isDownloading && System.currentTimeMillis() < end;) {
			AppRun.idle(50);
		}
		assertFalse(DownloadService.isCompleted);
	}

	/** The "me" tab with the news columns the splash stores from content/category. */
	private static DrabeTroMe startMe() throws Exception {
		Intent meTab = UserRun.meTab();
		// Fetches content/category from the stub server and turns each news entry into a Category,
		// using its index as the order.
		String reply = new Scanner(new URL(StubServer.HOST + "/mobile/index.php?app=mobile&controller=content&action=category")
				.openStream(), "UTF-8").useDelimiter("\\A").next();
		JSONArray news = new JSONObject(reply).getJSONObject("data").getJSONArray("news");
		List<Category> columns = new ArrayList<Category>();
		for (int i = 0; i < news.length(); i++) {
			columns.add(new Category(news.getJSONObject(i), i, "news"));
		}
		// The columns are saved after the screen starts but before any click, so they are in the
		// database when the service runs.
		DrabeTroMe me = (DrabeTroMe) AppRun.start(meTab);
		ColumnDBHelper helper = new ColumnDBHelper(me);
		helper.saveColumns(columns);
		helper.close();
		return me;
	}

	/** Starts the service the screen asked for, as the system does. */
	private static ServiceController<DownloadService> startService(DrabeTroMe me) {
		Intent asked = shadowOf(me.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), asked.getComponent().getClassName());
		// Fails unless the recorded intent names DownloadService, then runs create and
		// startCommand with flags 0 and start id 1, as the system would.
		return Robolectric.buildService(DownloadService.class, asked).create().startCommand(0, 1);
	}
}
