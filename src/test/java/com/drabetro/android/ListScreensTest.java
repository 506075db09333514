/*
 * Boots the app with the Screens helpers, then opens the special-topic, event and survey list
 * screens in turn. On each it taps a row by its text and checks that the started intent names the
 * detail screen and carries the right contentid.
 */
package com.drabetro.android;

import static com.drabetro.android.Screens.boot;
import static com.drabetro.android.Screens.rowTexts;
import static com.drabetro.android.Screens.tapRow;
import static com.drabetro.android.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

/** The stand-alone list screens (special topics, events, votes or surveys): listed from the server, a tap opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	@Test
	public void listedFromServerAndTapOpensDetail() {
		boot();
		Activity topics = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroSpTopic.class));
		// until polls until the topic row arrives from the server; the gallery must then hold two
		// items.
		assertTrue(until(() -> rowTexts(topics).contains("专题：春季防汛")));
		assertEquals(2, ((Gallery) topics.findViewById(R.id.index_gallery_topic)).getAdapter().getCount());
		opens(tapRow(topics, "专题：春季防汛"), DrabeTroSpTopicDetail.class, 602);

		Activity events = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroActions.class));
		opens(tapRow(events, "读书分享会"), DrabeTroActionDetail.class, 702);

		// With isVote 0 the list shows surveys, and the tapped row must open the survey detail
		// screen.
		Activity surveys = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroVoteAndSurveys.class).putExtra("isVote", 0));
		opens(tapRow(surveys, "市民阅读习惯调查"), DrabeTroSurveyDetail.class, 901);
	}

	/**
	 * A missing contentid extra reads as 0, which none of the expected ids equals, so a missing
	 * extra fails here.
	 */
	private static void opens(Intent started, Class<?> screen, int contentId) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(contentId, started.getIntExtra("contentid", 0));
	}
}
