package com.drabetro.android.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTroCommentTest;
import com.drabetro.android.NewsRun;
import com.drabetro.android.R;
import com.drabetro.stub.StubServer;
import com.drabetro.util.ShareUtils;

/** Comments through the comment service, chosen by the config and opened with topicid and title. */
@RunWith(RobolectricTestRunner.class)
public class DrabeTroCyCommentTest {

	/** Runs the app's start with the comment service on and the given sign-in rule. */
	static void startApp(int commentLogin) {
		JSONObject config = StubServer.splash().getJSONObject("config").getJSONObject("comment");
		config.put("sohu_changyan", 1);
		config.put("islogin", commentLogin);
		DrabeTroCommentTest.startApp();
	}

	@After
	public void tearDown() {
		JSONObject config = StubServer.splash().getJSONObject("config").getJSONObject("comment");
		config.put("sohu_changyan", 0);
		config.put("islogin", 0);
	}

	static DrabeTroCyComment open(int contentId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrabeTroCyComment.class);
		intent.putExtra("contentid", contentId);
		intent.putExtra("topicid", contentId);
		intent.putExtra("title", "标题");
		DrabeTroCyComment screen = (DrabeTroCyComment) AppRun.start(intent);
		waitFor(screen, StubServer.comments(String.valueOf(contentId)).size());
		return screen;
	}

	static void waitFor(DrabeTroCyComment screen, int rows) {
		NewsRun.waitFor(() -> screen.cyanTopicId != 0 && screen.adapter.getCount() >= rows
				&& !screen.findViewById(R.id.loadingLayout).isShown(), 8000);
	}

	static String row(DrabeTroCyComment screen, int position, int id) {
		AppRun.idle(20);
		View child = screen.listView.getChildAt(position);
		return child == null ? "" : ((TextView) child.findViewById(id)).getText().toString();
	}

	static void post(DrabeTroCyComment screen, String text) {
		screen.findViewById(2131362064).performClick();
		((EditText) screen.findViewById(2131362035)).setText(text);
		screen.findViewById(2131362034).performClick();
	}

	@Test
	public void listsTheTopicAndPostsAnonymously() {
		startApp(0);
		DrabeTroCyComment screen = (DrabeTroCyComment) AppRun.start(DrabeTroCommentTest.fromArticle(107));
		waitFor(screen, StubServer.comments("107").size());
		post(screen, "公园环境真好");
		waitFor(screen, 1);

		assertEquals("公园环境真好", row(screen, 0, R.id.comment_item_content));
		assertEquals("网友", row(screen, 0, R.id.comment_item_name));
		assertEquals("刚刚", row(screen, 0, R.id.comment_item_info_count));
		JSONObject stored = StubServer.comments("107").get(0);
		assertEquals("畅言", stored.getString("from"));
		assertEquals(1, stored.getIntValue("anonymous"));
	}

	/** Where the config asks for sign-in, the reader picks a share platform, is signed in to the
	 * comment service under that account, and the comment is posted under its name. */
	@Test
	public void signsInThroughASharePlatformAndPosts() {
		startApp(1);
		DrabeTroCyComment screen = open(108);
		// the share platforms, as the main screen sets them up from the config
		ShareUtils.configurePlatforms(screen);
		ShareUtils.sortPlatforms(screen);
		post(screen, "老街很有味道");
		assertEquals(View.VISIBLE, screen.optionMask.getVisibility());
		GridView platforms = (GridView) screen.findViewById(2131362365);
		AppRun.idle(50);
		assertEquals("新浪微博", ((TextView) platforms.getChildAt(0).findViewById(R.id.txt)).getText().toString());
		platforms.getChildAt(0).performClick();
		waitFor(screen, 1);

		assertEquals("老街很有味道", row(screen, 0, R.id.comment_item_content));
		assertEquals("SinaWeibo user", StubServer.comments("108").get(0).getString("nickname"));
	}

	/** A comment is liked once from its popup: the count rises; a second like is refused. An
	 * empty text is refused before anything is sent. */
	@Test
	public void likesOnceAndRefusesEmptyText() {
		startApp(0);
		DrabeTroCyComment screen = open(102);
		int before = StubServer.comments("102").get(0).getIntValue("supports");
		GridView menu = tapRow(screen);
		menu.performItemClick(null, 0, 0);
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
				&& !row(screen, 0, R.id.comment_item_likes).equals((before + 1) + " 赞");) {
			AppRun.idle(50);
		}
		assertEquals((before + 1) + " 赞", row(screen, 0, R.id.comment_item_likes));

		tapRow(screen).performItemClick(null, 0, 0);
		AppRun.idle(50);
		assertEquals("已经顶过", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, StubServer.comments("102").get(0).getIntValue("supports"));

		post(screen, "");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
	}

	static GridView tapRow(DrabeTroCyComment screen) {
		screen.listView.performItemClick(screen.listView.getChildAt(0), 0, 0);
		return (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.handler_list);
	}

	/** When the topic cannot be loaded, the service's failure is shown. */
	@Test
	public void topicLoadFailureIsShown() {
		startApp(0);
		StubServer.stop();
		AppRun.start(new Intent(RuntimeEnvironment.getApplication(), DrabeTroCyComment.class).putExtra("contentid", 107)
				.putExtra("topicid", 107).putExtra("title", "标题"));
		assertTrue(NewsRun.waitFor(() -> ShadowToast.showedToast("网络连接失败"), 8000));
	}
}
