/*
 * Checks which row view NewsViewFactory creates for a news item, based on its style, title line
 * count, summary and summary line count. Each case builds a fresh item with an empty thumb and
 * setDescriptionOpen(1), and compares the exact class returned.
 */
package com.drabetro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import com.drabetro.cmsview.second.NewsItemMultiImageViewTwo;
import com.drabetro.cmsview.second.NewsItemMultiImageViewZero;
import com.drabetro.cmsview.second.NewsItemStyleEight;
import com.drabetro.cmsview.second.NewsItemStyleThree;
import com.drabetro.cmsview.second.NewsItemStyleTwo;
import com.drabetro.model.NewsItem;

@RunWith(RobolectricTestRunner.class)
public class NewsViewFactoryTest {

	/** A row's view follows its style, title lines and summary lines. */
	@Test
	public void rowViewFollowsStyleAndLineCounts() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// With style "list", one title line and one summary line gives NewsItemStyleEight. Two and
		// two gives NewsItemStyleThree, and an empty summary gives NewsItemStyleTwo.
		assertEquals(NewsItemStyleEight.class, row(activity, "list", 1, "摘要", 1).getClass());
		assertEquals(NewsItemStyleThree.class, row(activity, "list", 2, "摘要", 2).getClass());
		assertEquals(NewsItemStyleTwo.class, row(activity, "list", 1, "", 2).getClass());
		// With style "multi", a non-empty summary gives NewsItemMultiImageViewTwo and an empty one
		// gives NewsItemMultiImageViewZero.
		assertEquals(NewsItemMultiImageViewTwo.class, row(activity, "multi", 1, "摘要", 2).getClass());
		assertEquals(NewsItemMultiImageViewZero.class, row(activity, "multi", 1, "", 1).getClass());
	}

	/**
	 * Only the arguments vary between cases; every other field is set the same way each time, so
	 * the returned class depends on these four inputs alone.
	 */
	private static Object row(Activity activity, String style, int titleLines, String summary, int summaryLines) {
		NewsItem item = new NewsItem(1, 1, true);
		item.setTitle("标题");
		item.setThumb("");
		item.setStyle(style);
		item.setTitleNumber(titleLines);
		item.setDescription(summary);
		item.setDescriptionOpen(1);
		item.setDescriptionNumber(summaryLines);
		return NewsViewFactory.createNewsItemView(activity, item, null, true, true);
	}
}
