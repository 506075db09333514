/*
 * Drives the favourites screen end to end. It opens the screen with nothing saved and checks the
 * notice. It then saves each row the engine returns through FavDBHelper, reopens the screen and
 * checks paging, order and a row tap. favIntent builds the launch intent that both openings share.
 * The second opening depends on the rows saved in between, so the steps must run in this order.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.db.FavDBHelper;
import com.drabetro.model.BaseModel;
import com.drabetro.model.NewsItem;
import com.drabetro.model.ShareInfo;
import com.drabetro.view.refresh.LoadingLayout;

@RunWith(RobolectricTestRunner.class)
public class FavNewsTest {

	/** The intent the app grid's favourites tile builds (AppMenuClickListener). */
	static Intent favIntent() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrabeTroFavNews.class);
		intent.putExtra("isTab", false);
		intent.putExtra("titleName", "收藏");
		return intent;
	}

	/** None saved: the code's notice; ten saved as the detail screens save them: listed in saved order, paged by nine, a row opens its detail. */
	@Test
	public void listsPagesAndOpensFavourites() {
		NewsRun.prepare("tab");
		AppRun.start(favIntent());
		assertEquals("您还没有收藏新闻", ShadowToast.getTextOfLatestToast());

		// A bare Activity serves only as the Context for the engine call and FavDBHelper; no
		// screen is needed to fill the table.
		Activity any = Robolectric.buildActivity(Activity.class).get();
		// The assertions below read rows 0 and 9 and expect ten in all, so this call must return
		// at least ten NewsItem rows.
		List<BaseModel> rows = DrabeTro.getEngine().getContentList(any, 1, 1, "", "");
		FavDBHelper favs = new FavDBHelper(any);
		for (BaseModel row : rows) {
			NewsItem item = (NewsItem) row;
			// Each row is saved as a ShareInfo carrying its modelId and a fixed time; addFavorite
			// must succeed for every row, so a failed insert fails here rather than in the later
			// counts.
			ShareInfo info = new ShareInfo(item);
			info.setModelId(item.getModelId());
			info.setTime("12-18 10:00");
			assertTrue(favs.addFavorite(info));
		}
		favs.close();

		final DrabeTroFavNews fav = (DrabeTroFavNews) AppRun.start(favIntent());
		AppRun.idle(50);
		// Ten saved, pages of nine: the first page shows 9, and the footer load adds the tenth (9
		// + 1 = 10) and then reports no more data.
		assertEquals(9, fav.newsAdapter.getCount());
		assertEquals(((NewsItem) rows.get(0)).getTitle(), ((ShareInfo) fav.displayedNews.get(0)).getTitle());
		NewsRun.scrollToEnd(fav.refreshListView);
		assertTrue(NewsRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fav.refreshListView.getFooterLoadingLayout().getState() == LoadingLayout.STATE_NO_MORE_DATA;
			}
		}, 8000));
		assertEquals(10, fav.newsAdapter.getCount());
		NewsItem last = (NewsItem) rows.get(9);
		assertEquals(last.getTitle(), ((ShareInfo) fav.displayedNews.get(9)).getTitle());

		// Finds the first displayed favourite with modelId 3; the loop has no bound, so the saved
		// rows must include one, and its tap must start link detail with contentid 401.
		int link = 0;
		while (((ShareInfo) fav.displayedNews.get(link)).getModelId() != 3) {
			link++;
		}
		fav.newsAdapter.getView(link, null, fav.refreshListView.getRefreshableView()).performClick();
		Intent open = shadowOf(fav).getNextStartedActivity();
		assertEquals(DrabeTroLinktoDetail.class.getName(), open.getComponent().getClassName());
		assertEquals(401, open.getIntExtra("contentid", 0));
	}
}
