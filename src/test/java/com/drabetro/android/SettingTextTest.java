/*
 * Checks that a text size picked in settings is both stored and used by an article. The me tab
 * opens the size screen, the third of four entries is tapped, and the stored pair is read back. An
 * article's web view, once its page has finished, must then receive the script call for the big
 * font.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.ListView;

import com.drabetro.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingTextTest {

	@Test
	public void chosenTextSizeIsStoredAndUsedByTheArticle() {
		DrabeTroMe me = (DrabeTroMe) AppRun.start(UserRun.meTab());
		me.findViewById(R.id.textSet).performClick();
		DrabeTroSettingText sizes = (DrabeTroSettingText) AppRun.start(shadowOf(me).getNextStartedActivity());
		// Lets the size list fill before its adapter is read.
		AppRun.idle(100);
		ListView list = sizes.listView;
		assertEquals(4, list.getAdapter().getCount());
		list.getAdapter().getView(2, null, list).performClick();
		assertTrue(sizes.isFinishing());
		assertEquals(2, CommonUtils.getTextSizeSetting(me).getFirst());
		assertEquals(24, CommonUtils.getTextSizeSetting(me).getSecond());

		Intent open = new Intent(me, DrabeTroArticaleDetail.class).putExtra("offlilne", false).putExtra("contentid", 101);
		DrabeTroArticaleDetail article = (DrabeTroArticaleDetail) AppRun.start(open);
		// Polls for up to 5 seconds until the article has put HTML into the web view, which shows
		// the content has arrived.
		for (long end = System.currentTimeMillis() + 5000; shadowOf(article.webView).getLastLoadDataWithBaseURL() == null
				&& System.currentTimeMillis() < end;) {
			AppRun.idle(50);
		}
		// the page of the article is rendered
		shadowOf(article.webView).getWebViewClient().onPageFinished(article.webView, "about:blank");
		// The stored choice, 2 with size 24, must end as the big-size script call, which is the
		// last URL loaded.
		assertEquals("javascript:$.controlFontSize.big()", shadowOf(article.webView).getLastLoadedUrl());
	}
}
