/*
 * Robolectric tests for the article detail screen. They build the intent a news row sends, start
 * the screen and wait until its web view has received HTML. They then drive the web view client
 * and the buttons and read each outgoing intent from the activity's shadow. Each test first calls
 * NewsRun.prepare with a mode string, before any screen starts.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.drabetro.db.DbFacade;
import com.drabetro.db.FavDBHelper;
import com.drabetro.model.NewsItem;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

	/** The intent a news row builds (PagedItemClickListener) for an article. */
	static Intent rowIntent(int contentId) {
		NewsItem item = new NewsItem(contentId, 1, true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrabeTroArticaleDetail.class);
		// Extras are looked up by key, so these strings, including "offlilne", have to match the
		// keys the detail screen reads.
		intent.putExtra("offlilne", false);
		intent.putExtra("contentid", contentId);
		intent.putExtra("mDrabeTroItemBase", item);
		return intent;
	}

	static DrabeTroArticaleDetail open(Intent intent) {
		final DrabeTroArticaleDetail detail = (DrabeTroArticaleDetail) AppRun.start(intent);
		// Polls up to 8000 ms for a loadDataWithBaseURL call. The result is asserted, so a page
		// that never loads fails here and does not show up later as a null page.
		assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ShadowWebView.LoadDataWithBaseURL page = shadowOf(detail.webView).getLastLoadDataWithBaseURL();
				return page != null;
			}
		}, 8000));
		return detail;
	}

	/** Text size from settings, the server's HTML (cached after), favourite on and off, SMS, e-mail and one-key share. */
	@Test
	public void readsFavouritesAndShares() {
		NewsRun.prepare("drawer");
		DrabeTroSettingText sizes = (DrabeTroSettingText) AppRun.start(new Intent(RuntimeEnvironment.getApplication(),
				DrabeTroSettingText.class));
		AppRun.idle(50);
		ListView rows = sizes.listView;
		// Taps the third row (index 2) of the text size list. The later check on onPageFinished
		// shows that this row selects the big() size.
		rows.getAdapter().getView(2, null, rows).performClick();

		DrabeTroArticaleDetail detail = open(rowIntent(101));
		assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("春季防汛工作"));
		// The same HTML must also be stored in the local database, which shows the article was
		// cached after the download.
		assertTrue(DbFacade.getArticle(detail, 101).getContent().contains("春季防汛工作"));
		// Fires onPageFinished by hand, because Robolectric renders no page. The screen reacts by
		// loading a javascript: URL that applies the chosen text size.
		shadowOf(detail.webView).getWebViewClient().onPageFinished(detail.webView, "about:blank");
		assertEquals("javascript:$.controlFontSize.big()", shadowOf(detail.webView).getLastLoadedUrl());

		detail.findViewById(R.id.favView11).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new FavDBHelper(detail).isFavorite(101));
		// The same button toggles, so a second click removes the favourite the first click added.
		detail.findViewById(R.id.favView11).performClick();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertFalse(new FavDBHelper(detail).isFavorite(101));

		detail.findViewById(R.id.messageView12).performClick();
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals("smsto:", sms.getDataString());
		// The SMS body starts with the article title, then "###", then the stub server's host.
		assertTrue(sms.getStringExtra("sms_body").startsWith("市政府召开常务会议部署春季防汛工作###" + StubServer.HOST));
		detail.findViewById(R.id.emailView12).performClick();
		// The e-mail button starts a wrapper intent, and the actual message/rfc822 intent is
		// carried in its EXTRA_INTENT.
		Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		detail.findViewById(R.id.shareView12).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("市政府召开常务会议部署春季防汛工作"));
	}

	/** Links in the article: content links open their detail, pic: the image screen, videos a player, other pages the browser. */
	@Test
	public void linksInsideTheArticle() {
		NewsRun.prepare("tab");
		DrabeTroArticaleDetail detail = open(rowIntent(102));
		WebView web = detail.webView;
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "content://103,1");
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(DrabeTroArticaleDetail.class.getName(), next.getComponent().getClassName());
		assertEquals(103, next.getIntExtra("contentid", 0));
		// The "pic:" prefix is dropped and the rest is passed as the image screen's "url" extra.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pic:" + StubServer.HOST + "/img/a101b.png");
		next = shadowOf(detail).getNextStartedActivity();
		assertEquals(DrabeTroSingleImageShow.class.getName(), next.getComponent().getClassName());
		assertEquals(StubServer.HOST + "/img/a101b.png", next.getStringExtra("url"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, StubServer.HOST + "/media/301.mp4");
		assertEquals("video/*", shadowOf(detail).getNextStartedActivity().getType());
		// Any other http page opens DrabeTroWeiboLinkDetail, with the address in the "vedioUrl"
		// extra.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, StubServer.HOST + "/page/401.html");
		next = shadowOf(detail).getNextStartedActivity();
		assertEquals(DrabeTroWeiboLinkDetail.class.getName(), next.getComponent().getClassName());
		assertEquals(StubServer.HOST + "/page/401.html", next.getStringExtra("vedioUrl"));

		// This second favourite control, favImage499, also stores the article as a favourite.
		detail.findViewById(R.id.favImage499).performClick();
		assertTrue(new FavDBHelper(detail).isFavorite(102));
	}
}
