/*
 * Drives the news search screen end to end under Robolectric. The news tab's menu button starts
 * the search activity, and a keyword search fills the list. Scrolling to the end pages until the
 * footer reports no more data, and tapping a result starts its detail screen. A keyword with no
 * hits shows a toast and empties the adapter. Each wait polls through NewsRun.waitFor with an
 * 8-second limit because results arrive asynchronously.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drabetro.android.newhome.DrabeTroHome;
import com.drabetro.model.NewsItem;
import com.drabetro.view.refresh.LoadingLayout;

@RunWith(RobolectricTestRunner.class)
public class SearchNewsTest {

	/** Reached from the news tab's search button: a keyword's results, paged to their end; a result opens its detail. */
	@Test
	public void searchPagesAndOpensResult() {
		NewsRun.prepare("tab");
		DrabeTroHome home = (DrabeTroHome) AppRun.start(NewsRun.tab(DrabeTroHome.class, "app:news", "资讯"));
		home.findViewById(R.id.menu_button).performClick();
		final DrabeTroSearchNews search = (DrabeTroSearchNews) AppRun.start(shadowOf(home).getNextStartedActivity());

		search.searchEdit.requestFocus();
		search.searchEdit.setText("市");
		// The clear button must already show once the box holds text, before any search is made.
		assertEquals(View.VISIBLE, search.clearButton.getVisibility());
		search.findViewById(R.id.ic_search).performClick();
		assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The list's own adapter also counts header and footer rows on top of the nine
				// results, so a count above 9 there means the first page has landed.
				return search.adapter != null && search.listView.getAdapter() != null && search.listView.getAdapter().getCount() > 9;
			}
		}, 8000));
		ListView list = search.listView;
		assertEquals(9, search.adapter.getCount());
		// Holds the position of the one result whose title matches exactly, or -1 if none does;
		// that row is clicked further down.
		int survey = -1;
		for (int i = 0; i < 9; i++) {
			String title = ((NewsItem) search.adapter.getItem(i)).getTitle();
			assertTrue(title.contains("市"));
			survey = title.equals("市民阅读习惯调查") ? i : survey;
		}
		// Paging past the end must leave the count at 9: the footer switches to no-more-data and
		// nothing is appended.
		NewsRun.scrollToEnd(search.refreshListView);
		assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return search.refreshListView.getFooterLoadingLayout().getState() == LoadingLayout.STATE_NO_MORE_DATA;
			}
		}, 8000));
		assertEquals(9, search.adapter.getCount());

		// The row's click must start the survey detail screen with content id 901 as an int extra;
		// 0 is only the default for a missing extra.
		search.adapter.getView(survey, null, list).performClick();
		Intent open = shadowOf(search).getNextStartedActivity();
		assertEquals(DrabeTroSurveyDetail.class.getName(), open.getComponent().getClassName());
		assertEquals(901, open.getIntExtra("contentid", 0));

		// A second search with a keyword that has no hits ends with the no-data toast and an empty
		// adapter, so a new search replaces the earlier results rather than adding to them.
		search.searchEdit.requestFocus();
		search.searchEdit.setText("火星");
		search.findViewById(R.id.ic_search).performClick();
		assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "暂无数据".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 8000));
		assertEquals(0, search.adapter.getCount());
	}
}
