/*
 * Exercises the tab-style news screen built from stored categories, with NewsRun.prepare("tab")
 * run before each start. One test scrolls a column through two server pages and opens a row's
 * article. Another pulls the list down so a changed server title shows up. The third edits the
 * columns in the drag grid and checks both the stored order and the rebuilt pager. The helpers
 * return Callables that NewsRun.waitFor polls until they are true or the timeout passes.
 */
package com.drabetro.android.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTroArticaleDetail;
import com.drabetro.android.NewsRun;
import com.drabetro.android.R;
import com.drabetro.cmsview.second.CmsLinearLayout;
import com.drabetro.cmsview.second.NewsItemMultiImageViewOne;
import com.drabetro.cmsview.second.NewsItemStyleEight;
import com.drabetro.db.DbFacade;
import com.drabetro.model.Category;
import com.drabetro.model.NewsItem;
import com.drabetro.stub.StubServer;
import com.drabetro.view.DragGrid;
import com.drabetro.view.refresh.LoadingLayout;
import com.drabetro.view.refresh.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroHomeTest {

	/** The news tab: columns from the stored categories, a column's list paged from the server, a row opens its article. */
	@Test
	public void columnListPagesAndOpensArticle() {
		NewsRun.prepare("tab");
		final DrabeTroHome home = (DrabeTroHome) AppRun.start(NewsRun.tab(DrabeTroHome.class, "app:news", "资讯"));
		ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(0);
		// The strip holds one child per column: four here, matching the four cells the edit grid
		// shows later.
		assertEquals(4, strip.getChildCount());
		assertEquals("要闻", ((TextView) strip.getChildAt(1).findViewById(R.id.tabpageindicatortitle)).getText().toString());

		// Moving the pager to page 1 must also select the strip's second tab, and the page's
		// fragment view exists only once the pager has created it.
		home.viewPager.setCurrentItem(1);
		assertTrue(strip.getChildAt(1).isSelected());
		final PullToRefreshListView refresh = (PullToRefreshListView) home.newsAdapter.getItem(1).getView()
				.findViewById(R.id.channel_activity_list);
		final ListView list = refresh.getRefreshableView();
		// The first page gives at least 12 adapter rows. Row 0 carries the newsText title, and
		// rows 1 and 2 build two different item view types.
		assertTrue(NewsRun.waitFor(count(list, 12), 8000));
		TextView slide = (TextView) list.findViewById(R.id.newsText);
		assertEquals("市政府召开常务会议部署春季防汛工作", slide.getText().toString());
		assertTrue(row(list, 1) instanceof NewsItemMultiImageViewOne);
		assertTrue(row(list, 2) instanceof NewsItemStyleEight);

		NewsRun.scrollToEnd(refresh);
		// Scrolling to the end loads one more row, 13 in all, after which the footer reports that
		// there is no more data.
		assertTrue(NewsRun.waitFor(count(list, 13), 8000));
		assertEquals(LoadingLayout.STATE_NO_MORE_DATA, refresh.getFooterLoadingLayout().getState());

		NewsItem first = (NewsItem) list.getAdapter().getItem(1);
		row(list, 1).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(DrabeTroArticaleDetail.class.getName(), open.getComponent().getClassName());
		// The article starts with the row's content id, and starting it marks that id as dealt in
		// the database.
		assertEquals(first.getContentId(), open.getIntExtra("contentid", 0));
		AppRun.start(open);
		assertTrue(DbFacade.isNewsDealt(home, first.getContentId()));
		// Rebuilt from the adapter, row 1, whose article was opened, gets a different text colour
		// list from row 2, whose article was not.
		assertEquals(home.getResources().getColorStateList(2131165270),
				((CmsLinearLayout) row(list, 1)).getTextView().getTextColors());
		assertEquals(home.getResources().getColorStateList(2131165195),
				((CmsLinearLayout) row(list, 2)).getTextView().getTextColors());
	}

	/** Pulling the list down reloads the column from the server. */
	@Test
	public void pullDownReloads() {
		NewsRun.prepare("tab");
		DrabeTroHome home = (DrabeTroHome) AppRun.start(NewsRun.tab(DrabeTroHome.class, "app:news", "资讯"));
		final PullToRefreshListView refresh = (PullToRefreshListView) home.newsAdapter.getItem(0).getView()
				.findViewById(R.id.channel_activity_list);
		final ListView list = refresh.getRefreshableView();
		assertTrue(NewsRun.waitFor(count(list, 12), 8000));
		// the first load's header has closed again before the reader touches the list
		assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !refresh.isPullRefreshing() && refresh.getScrollY() == 0;
			}
		}, 20000));
		// Item 1101 is shared stub data, so its old title is kept here and put back in the finally
		// block whatever the outcome.
		String title = StubServer.item(1101).getString("title");
		StubServer.item(1101).put("title", "图文直播：论坛下午场");
		try {
			long t = SystemClock.uptimeMillis();
			// a finger pressed on the list's first row, dragged down and lifted
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
			// Ten moves, 60 px apart, take the finger from y 50 to 650 before it lifts.
			for (int y = 60; y <= 600; y += 60) {
				refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 50 + y, 0));
			}
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
			assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// The reload is recognised by the changed title appearing in any NewsItem row,
					// not at a fixed position.
					for (int i = 0; i < list.getAdapter().getCount(); i++) {
						Object item = list.getAdapter().getItem(i);
						if (item instanceof NewsItem && "图文直播：论坛下午场".equals(((NewsItem) item).getTitle())) {
							return true;
						}
					}
					return false;
				}
			}, 20000));
		} finally {
			StubServer.item(1101).put("title", title);
		}
	}

	/** Column editing: drag a column forward, remove one, add it back; the order is stored and the pager follows. */
	@Test
	public void editColumns() {
		NewsRun.prepare("tab");
		final DrabeTroHome home = (DrabeTroHome) AppRun.start(NewsRun.tab(DrabeTroHome.class, "app:news", "资讯"));
		home.findViewById(R.id.menu_edit).performClick();
		final DragGrid mine = (DragGrid) home.findViewById(R.id.userGridView);
		final GridView others = (GridView) home.findViewById(R.id.otherGridView);
		assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return mine.getChildCount() == 4;
			}
		}, 5000));
		// Holding the fourth cell makes the grid hide it, which shows the drag has begun before
		// the finger moves.
		final View from = mine.getChildAt(3);
		View to = mine.getChildAt(1);
		long t = SystemClock.uptimeMillis();
		mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
		assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return from.getVisibility() == View.INVISIBLE;
			}
		}, 5000));
		// Dropping 财经 on the second cell's place shifts 要闻 and 本地 back one, giving 头条,财经,要闻,本地.
		mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, 0));
		assertTrue(NewsRun.waitFor(names(mine, "头条,财经,要闻,本地,"), 5000));
		mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, to.getLeft() + 5, to.getTop() + 5, 0));
		// Tapping the fourth cell, now 本地, moves it to the other grid, where it becomes the first
		// entry.
		mine.performItemClick(mine.getChildAt(3), 3, 3);
		assertEquals("本地", ((Category) others.getAdapter().getItem(0)).getName());
		home.findViewById(R.id.column_finish).performClick();
		assertTrue(NewsRun.waitFor(pages(home, 3), 5000));
		assertEquals("财经", home.viewPager.getAdapter().getPageTitle(1));
		assertEquals("财经", ((TextView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(0))
				.getChildAt(1).findViewById(R.id.tabpageindicatortitle)).getText().toString());
		// The stored selected list starts at 财经, one position behind the pager, so it holds one
		// column fewer than the pager has pages: 3 stored against 4 pages at the end. The list
		// stored under 0 holds the removed 本地.
		List<Category> stored = DbFacade.getColumns(home, 1, "news");
		assertEquals("财经", stored.get(0).getName());
		assertEquals("要闻", stored.get(1).getName());
		assertEquals("本地", DbFacade.getColumns(home, 0, "news").get(0).getName());

		home.findViewById(R.id.menu_edit).performClick();
		// Tapping 本地 in the other grid adds it back and empties that grid; after finishing, it
		// becomes the fourth page.
		others.performItemClick(others.getAdapter().getView(0, null, others), 0, 0);
		assertEquals(0, others.getAdapter().getCount());
		home.findViewById(R.id.column_finish).performClick();
		assertTrue(NewsRun.waitFor(pages(home, 4), 5000));
		assertEquals("本地", home.viewPager.getAdapter().getPageTitle(3));
		assertEquals(3, DbFacade.getColumns(home, 1, "news").size());
	}

	private static Callable<Boolean> names(final GridView grid, final String expected) {
		return new Callable<Boolean>() {
			public Boolean call() {
				StringBuilder b = new StringBuilder();
				for (int i = 0; i < grid.getAdapter().getCount(); i++) {
					b.append(((Category) grid.getAdapter().getItem(i)).getName()).append(',');
				}
				return expected.equals(b.toString());
			}
		};
	}

	private static Callable<Boolean> pages(final DrabeTroHome home, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return home.viewPager.getAdapter().getCount() == n;
			}
		};
	}

	private static View row(ListView list, int position) {
		// Builds a fresh view from the adapter with no recycled view, so it works for rows that
		// are not laid out. The article click and the colour checks both go through such views.
		return list.getAdapter().getView(position, null, list);
	}

	private static Callable<Boolean> count(final ListView list, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() >= n;
			}
		};
	}
}
