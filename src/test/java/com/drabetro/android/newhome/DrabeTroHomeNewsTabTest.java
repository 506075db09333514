/*
 * Checks the drawer-style main screen's news tab against the stub server: the column strip's
 * titles, and the first column's article titles in the same order. The test starts the app and
 * waits for the visible page's list to fill. It then fetches the same first page straight from the
 * stub and compares the titles one for one.
 */
package com.drabetro.android.newhome;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drabetro.android.AppRun;
import com.drabetro.android.R;
import com.drabetro.model.ArticleSummary;
import com.drabetro.stub.StubServer;

/** The news tab of the main screen (drawer style): column tabs and the first column's list from the server. */
@RunWith(RobolectricTestRunner.class)
public class DrabeTroHomeNewsTabTest {

	@Test
	public void newsTabShowsColumnTabsAndFirstColumnListFromServer() throws Exception {
		DrabeTroHome home = (DrabeTroHome) AppRun.startTab(AppRun.main(20000));
		List<String> tabs = new ArrayList<String>();
		// Collects every TextView text under the indicator depth-first, so the list must hold
		// exactly the four tab titles in strip order.
		texts(home.findViewById(R.id.indicator), tabs);
		assertEquals("[头条, 要闻, 本地, 财经]", tabs.toString());

		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		ListView list = shownList(pager);
		// Polls for up to 10 s until the list holds rows beyond its header and footer views, which
		// it also counts as items.
		for (long end = System.currentTimeMillis() + 10000; list.getCount() <= list.getHeaderViewsCount()
				+ list.getFooterViewsCount() && System.currentTimeMillis() < end;) {
			AppRun.idle(100);
		}
		InputStream in = new URL(StubServer.HOST + "/mobile/index.php?app=mobile&controller=content&action=index&catid=0&page=1")
				.openStream();
		JSONArray served = JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("data");
		in.close();
		List<String> shown = new ArrayList<String>();
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < served.size(); i++) {
			expected.add(served.getJSONObject(i).getString("title"));
			// Items are offset by the header count, so served title i is compared with the list
			// row just past the headers.
			shown.add(((ArticleSummary) list.getItemAtPosition(list.getHeaderViewsCount() + i)).getTitle());
		}
		assertEquals(expected, shown);
	}

	private static ListView shownList(View view) {
		// The pager keeps neighbouring pages laid out, and the visible-rect check picks the list
		// of the page on screen. The search is depth-first, so the first visible list wins, and it
		// returns null when none is found.
		if (view instanceof ListView && view.getGlobalVisibleRect(new Rect())) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = shownList(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}

	private static void texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
