/*
 * Opens the events column through TabRun and checks that the list shows events from the stub
 * server. It then opens one event's detail screen and compares each shown field with the stub
 * server's record for item 701. A second test makes the list longer than one page by copying item
 * 701 ten times through MediaRun.copies, then scrolls the pull-to-refresh list until a further row
 * appears. StubServer.stop runs after each test, so the next test starts from its own server
 * state.
 */
package com.drabetro.android.newhome;

import static com.drabetro.android.Screens.rowTexts;
import static com.drabetro.android.Screens.tapRow;
import static com.drabetro.android.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTroActionDetail;
import com.drabetro.android.MediaRun;
import com.drabetro.android.NewsRun;
import com.drabetro.android.R;
import com.drabetro.stub.StubServer;
import com.drabetro.util.TimeUtils;
import com.drabetro.view.refresh.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class HomeActionTest {

	@After
	public void freshServer() {
		StubServer.stop();
	}

	@Test
	public void eventsListedDetailShownWithSignUpOffered() {
		Activity column = TabRun.open("app:activity");
		assertTrue(until(() -> rowTexts(column).contains("读书分享会")));

		Activity detail = AppRun.start(tapRow(column, "亲子植树活动报名"));
		assertTrue(detail instanceof DrabeTroActionDetail);
		JSONObject event = StubServer.item(701);
		// The sign-up line is built from the record's "signed" value, so 12 gives "已 12人报名". It is
		// asserted through until because the detail fills in after its data arrives.
		assertTrue(until(() -> ("已 " + event.getIntValue("signed") + "人报名").equals(shown(detail, R.id.jion_total))));
		assertEquals("亲子植树活动报名", shown(detail, R.id.action_title));
		assertEquals("郊野公园东门", shown(detail, R.id.action_adress_detail));
		// starttime and endtime are Unix seconds, so they are multiplied by 1000 to give the
		// milliseconds that Date takes. They are then formatted with the same TimeUtils call the
		// screen is expected to use.
		assertEquals(TimeUtils.formatYearDateTime(new Date(event.getLongValue("starttime") * 1000)), shown(detail, R.id.action_start_time));
		assertEquals(TimeUtils.formatYearDateTime(new Date(event.getLongValue("endtime") * 1000)), shown(detail, R.id.action_end_time));
		assertEquals("50 人", shown(detail, R.id.number_text));
		WebView description = (WebView) detail.findViewById(R.id.action_wb);
		// The description is compared with the data the WebView last received through
		// loadDataWithBaseURL, which is read from its Robolectric shadow.
		assertEquals(event.getString("content"), shadowOf(description).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.action_sign_up_layout).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.action_sign_hint).getVisibility());
		ImageView cover = (ImageView) detail.findViewById(R.id.action_image);
		// The cover counts as loaded once the image view holds a bitmap 120 pixels wide; until
		// that happens the cast or getBitmap has nothing to report.
		assertTrue(until(() -> ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 120));
	}

	/** A class with more than a page of events loads its next page at the end of the list. */
	@Test
	public void longEventListLoadsItsNextPage() {
		MediaRun.copies(701, 10);
		Activity column = TabRun.open("app:activity");
		assertTrue(until(() -> rowTexts(column).contains("亲子植树活动报名")));
		PullToRefreshListView pull = (PullToRefreshListView) column.findViewById(R.id.channel_activity_list);
		// Each try scrolls to the end again, so a next-page load started by reaching the bottom
		// can add the row "读书分享会".
		assertTrue(until(() -> {
			NewsRun.scrollToEnd(pull);
			return rowTexts(column).contains("读书分享会");
		}));
	}

	/**
	 * Reads the text of the TextView with the given id. The cast fails if that view is not a
	 * TextView, and an id missing from the layout ends in a NullPointerException.
	 */
	private static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
