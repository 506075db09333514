/*
 * Exercises the link detail screens against the stub server. rowIntent builds the intent a list
 * row would send, and loads waits until a WebView has requested a given page. One test loads a
 * link item and keeps it as a favourite, and one shares an item the server lacks. The last feeds
 * each URL scheme to the URL article's WebViewClient and checks which screen or action each
 * starts.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drabetro.db.DbFacade;
import com.drabetro.model.NewsItem;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LinkDetailTest {

	/**
	 * Packs a NewsItem with the given ids and title, its contentid, and the offlilne flag set to
	 * false, so the screen fetches from the server.
	 */
	static Intent rowIntent(Class<? extends Activity> screen, int contentId, int modelId, String title) {
		NewsItem item = new NewsItem(contentId, modelId, true);
		item.setTitle(title);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("offlilne", false);
		intent.putExtra("contentid", contentId);
		intent.putExtra("mDrabeTroItemBase", item);
		return intent;
	}

	/**
	 * Polls for up to 8000 ms. The screens append a ?cmstopid= query to the page URL, so a match
	 * needs the base URL followed by that query; a null last URL means nothing has loaded yet.
	 */
	static boolean loads(final WebView web, final String url) {
		return NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String last = shadowOf(web).getLastLoadedUrl();
				return last != null && last.startsWith(url + "?cmstopid=");
			}
		}, 8000);
	}

	/** A link item loads its page and can be kept as a favourite of its kind. */
	@Test
	public void linkContentLoadsPageAndFavourites() {
		NewsRun.prepare("tab");
		DrabeTroLinktoDetail detail = (DrabeTroLinktoDetail) AppRun.start(rowIntent(DrabeTroLinktoDetail.class, 401, 3, "政务服务网上办事指南"));
		assertTrue(loads(detail.webView, StubServer.HOST + "/page/401.html"));
		detail.findViewById(R.id.button_favorite).performClick();
		// The first favourite read back must be this item, stored with modelId 3 and its title.
		assertEquals(3, DbFacade.getFavs(detail, 1, 9, "id asc").get(0).getModelId());
		assertEquals("政务服务网上办事指南", DbFacade.getFavs(detail, 1, 9, "id asc").get(0).getTitle());
	}

	/** Share on a link the server does not have says there is nothing to share. */
	@Test
	public void shareWithoutContentSaysSo() {
		NewsRun.prepare("tab");
		// Content id 499 has no record on the stub server, so sharing finds nothing to share.
		DrabeTroLinktoDetail detail = (DrabeTroLinktoDetail) AppRun.start(rowIntent(DrabeTroLinktoDetail.class, 499, 3, "已撤下"));
		detail.findViewById(R.id.button_qqshare).performClick();
		assertEquals("暂无内容", ShadowToast.getTextOfLatestToast());
	}

	/** The URL article's page and its link schemes; a plain link opens the browser, a pic: link the image screen that saves it. */
	@Test
	public void urlArticleSchemesBrowserAndImage() {
		NewsRun.prepare("tab");
		DrabeTroArticleLinktoDetail detail = (DrabeTroArticleLinktoDetail) AppRun.start(
				rowIntent(DrabeTroArticleLinktoDetail.class, 1101, 11, "图文直播：城市发展论坛"));
		assertTrue(loads(detail.webView, StubServer.HOST + "/page/1101.html"));
		assertEquals("图文直播：城市发展论坛", detail.titleView.getText().toString());
		WebViewClient client = shadowOf(detail.webView).getWebViewClient();
		client.shouldOverrideUrlLoading(detail.webView, "x://103,1");
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(DrabeTroArticaleDetail.class.getName(), next.getComponent().getClassName());
		assertEquals(103, next.getIntExtra("contentid", 0));
		// A video: link drops its prefix and starts a screen whose data is the media URL.
		client.shouldOverrideUrlLoading(detail.webView, "video:" + StubServer.HOST + "/media/301.mp4");
		assertEquals(StubServer.HOST + "/media/301.mp4", shadowOf(detail).getNextStartedActivity().getDataString());
		client.shouldOverrideUrlLoading(detail.webView, "share:" + StubServer.HOST + "/page/1101.html|%E7%9B%B4%E6%92%AD");

		// A link: URL opens the in-app browser screen, whose title reads the fixed text asserted
		// below rather than the page's title.
		client.shouldOverrideUrlLoading(detail.webView, "link:" + StubServer.HOST + "/page/401.html");
		DrabeTroWeiboLinkDetail browser = (DrabeTroWeiboLinkDetail) AppRun.start(shadowOf(detail).getNextStartedActivity());
		assertTrue(loads(browser.webView, StubServer.HOST + "/page/401.html"));
		assertEquals("内部跳转", browser.titleText.getText().toString());

		client.shouldOverrideUrlLoading(detail.webView, "pic:" + StubServer.HOST + "/img/a101b.png");
		// External storage is marked mounted before the image screen starts, so saving can write
		// under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final DrabeTroSingleImageShow image = (DrabeTroSingleImageShow) AppRun.start(shadowOf(detail).getNextStartedActivity());
		image.findViewById(R.id.save_single_image_show).performClick();
		assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		}, 8000));
		// The success toast ends with the saved file's path; the substring from the first '/' is
		// that path, and the file must not be empty.
		String saved = ShadowToast.getTextOfLatestToast();
		assertTrue(saved, saved.startsWith("保存成功：" + Environment.getExternalStorageDirectory().getPath()));
		assertTrue(saved, new File(saved.substring(saved.indexOf('/'))).length() > 0);
	}
}
