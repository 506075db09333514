/*
 * Checks the push-message list end to end. Thirteen messages are saved straight into the database,
 * and the side menu's message cell opens the list screen. The list first shows nine rows, newest
 * first, and loads the remaining four once it is scrolled to its end and left at rest. A tapped
 * message gets status 1. A message without a content id shows a toast and starts nothing, while
 * one with an id opens the article detail with that id.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.db.DbFacade;
import com.drabetro.model.PushMessage;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Test
	public void storedPushMessagesAreListedPagedAndOpenTheirDetail() throws Exception {
		DrabeTro app = UserRun.app();
		// Messages 1 to 12 get contentid 100+i and modelid 1, and message 13 gets 0 for both, so
		// it is the one row with nothing to open; for example, i=1 gives contentid 101, which the
		// detail intent is checked for at the end.
		for (int i = 1; i <= 13; i++) {
			String aps = "{title:'消息" + i + "',alert:'提醒" + i + "',contentid:" + (i < 13 ? 100 + i : 0) + ",modelid:"
					+ (i < 13 ? 1 : 0) + "}";
			DbFacade.saveMessage(app, new PushMessage(new JSONObject("{aps:" + aps + "}")));
		}
		// the side menu's 消息 cell
		assertTrue(AppRun.tapSideMenu((FragmentActivity) AppRun.main(20000), "app:message"));
		DrabeTroMessage messages = AppRun.follow(DrabeTroMessage.class, 5000);
		ListView list = messages.refreshListView.getRefreshableView();
		// A page holds 9 rows, so the list starts with messages 13 down to 5.
		assertEquals(9, messages.adapter.getCount());
		assertEquals("消息13", title(list, 0));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("该消息没有可打开的内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(messages).getNextStartedActivity());
		// Page 1 of size 9 begins with message 13, the row just tapped.
		assertEquals(1, DbFacade.getMessages(app, 1, 9).get(0).getStatus());

		// Row 8 is the last of the first page; selecting it and reporting the idle scroll state is
		// what makes the refresh list ask for page 2.
		list.setSelection(8);
		AppRun.idle(50);
		messages.refreshListView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		for (long end = System.currentTimeMillis() + 5000; messages.adapter.getCount() < 13 && System.currentTimeMillis() < end;) {
			AppRun.idle(50);
		}
		assertEquals(13, messages.adapter.getCount());
		assertEquals("消息1", title(list, 12));
		list.performItemClick(list.getAdapter().getView(12, null, list), 12, 12);
		Intent detail = shadowOf(messages).getNextStartedActivity();
		assertEquals(DrabeTroArticaleDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(101, detail.getIntExtra("contentid", 0));
		// Page 2 of size 9 holds messages 4 down to 1, so index 3 is message 1, the row just
		// tapped.
		assertEquals(1, DbFacade.getMessages(app, 2, 9).get(3).getStatus());
	}

	/**
	 * Builds a fresh row view from the adapter instead of reading an on-screen child, so rows that
	 * are off screen can be read too.
	 */
	private static String title(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.news_title)).getText().toString();
	}
}
