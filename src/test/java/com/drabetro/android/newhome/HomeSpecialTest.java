/*
 * Opens the special-topics column and checks its slide gallery and its topic list, then follows a
 * topic into its detail screen. The gallery caption must follow the selected slide, and a click on
 * a slide must start an activity that carries that slide's contentid. The topic detail is an
 * expandable list whose two sections both start expanded. Tapping a child row must produce an
 * intent for the article detail with the child's contentid.
 */
package com.drabetro.android.newhome;

import static com.drabetro.android.Screens.tapRow;
import static com.drabetro.android.Screens.text;
import static com.drabetro.android.Screens.rowTexts;
import static com.drabetro.android.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.TextView;

import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTroArticaleDetail;
import com.drabetro.android.DrabeTroSpTopicDetail;
import com.drabetro.android.R;

@RunWith(RobolectricTestRunner.class)
public class HomeSpecialTest {

	@Test
	public void topicsAndSlidesListedSectionsExpandChildOpens() {
		Activity column = TabRun.open("app:special");
		assertTrue(until(() -> rowTexts(column).contains("专题：春季防汛")));
		Gallery slides = (Gallery) column.findViewById(R.id.gallery);
		assertEquals(2, slides.getAdapter().getCount());
		// The caption is not inside the gallery but in the gallery's parent view, so it is looked
		// up from there.
		TextView caption = (TextView) ((View) slides.getParent()).findViewById(R.id.title);
		assertEquals("专题：聚焦城市更新", caption.getText().toString());
		// Selecting the second slide, index 1, must switch the caption to that slide's title,
		// 专题：春季防汛.
		slides.setSelection(1);
		assertTrue(until(() -> "专题：春季防汛".equals(caption.getText().toString())));
		// performItemClick with the selected view and position acts as a tap on the current slide.
		// The started intent is then read from the application shadow, and contentid 602 is
		// expected.
		slides.performItemClick(slides.getSelectedView(), slides.getSelectedItemPosition(), 0);
		assertEquals(602, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("contentid", 0));

		Activity topic = AppRun.start(tapRow(column, "专题：聚焦城市更新"));
		assertTrue(topic instanceof DrabeTroSpTopicDetail);
		ExpandableListView sections = (ExpandableListView) topic.findViewById(R.id.sp_detail_list);
		assertTrue(until(() -> sections.getExpandableListAdapter() != null));
		assertEquals(2, sections.getExpandableListAdapter().getGroupCount());
		assertTrue(sections.isGroupExpanded(0) && sections.isGroupExpanded(1));
		assertEquals(3, sections.getExpandableListAdapter().getChildrenCount(0));
		// The section header row keeps three leading spaces in its text, so the match includes
		// them.
		assertTrue(rowTexts(topic).contains("   最新报道"));

		Intent child = tapRow(topic, "老街改造完成 重现百年风貌");
		assertEquals(DrabeTroArticaleDetail.class.getName(), child.getComponent().getClassName());
		assertEquals(108, child.getIntExtra("contentid", 0));
	}
}
