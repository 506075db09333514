/*
 * Tests the comment screen against the stub server: the list in newest-first order, posting,
 * liking and reporting through a row's popup, sign-in before posting, paging, and a failed post.
 * Each test calls startApp first, so the stub server runs and the splash has stored the server's
 * config before any comment screen opens. emptyTextAndSignIn changes the server's splash config
 * before startApp and restores it in a finally block. open passes the same id as both contentid
 * and topicid and waits for a row count. row reads a laid-out child and returns "" when that child
 * does not exist.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.model.ArticleSummary;
import com.drabetro.model.TopicComment;
import com.drabetro.stub.StubServer;
import com.drabetro.util.ToastUtils;

/** Comments on the app's server, opened as the detail screens open them (topicid, title). */
@RunWith(RobolectricTestRunner.class)
public class DrabeTroCommentTest {

	/** Runs the splash until it has stored the server's config and handed over, as the app's start
	 * does (the looper's clock runs ahead so the splash fade does not hold the test); the main
	 * screen it asks for is not started. */
	public static void startApp() {
		StubServer.start();
		// the app's toast helper keeps one Toast for the process; each test has a new application
		ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
		Context app = RuntimeEnvironment.getApplication();
		// Starts the package's launch intent, which here is the splash activity.
		SplashActivity splash = (SplashActivity) AppRun.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		AppRun.skipGuide(splash);
		// Ends when the splash is finishing and the "SplashData_info" preferences contain
		// "isOpen", or after ten seconds; each pass moves the main looper's clock ahead by 200 ms.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && !(splash.isFinishing()
				&& app.getSharedPreferences("SplashData_info", 0).contains("isOpen"));) {
			shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
			AppRun.idle(10);
		}
		// Empties the queue of started intents, so the main-screen intent the splash asked for is
		// not returned to a later getNextStartedActivity call.
		while (shadowOf(splash).getNextStartedActivity() != null) {
		}
	}

	/** Opens an article and taps its comment button; returns the intent the article screen sends. */
	public static Intent fromArticle(int contentId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrabeTroArticaleDetail.class);
		intent.putExtra("contentid", contentId);
		intent.putExtra("mDrabeTroItemBase", new ArticleSummary());
		DrabeTroArticaleDetail article = (DrabeTroArticaleDetail) AppRun.start(intent);
		Intent next = null;
		// Clicks again after each 50 ms idle until the article screen starts something, for up to
		// eight seconds; next stays null if that never happens.
		for (long end = System.currentTimeMillis() + 8000; next == null && System.currentTimeMillis() < end;) {
			AppRun.idle(50);
			article.findViewById(R.id.goAllComment).performClick();
			next = shadowOf(article).getNextStartedActivity();
		}
		return next;
	}

	static DrabeTroComment open(int contentId, int rows) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrabeTroComment.class);
		intent.putExtra("contentid", contentId);
		intent.putExtra("topicid", contentId);
		intent.putExtra("title", "标题");
		DrabeTroComment screen = (DrabeTroComment) AppRun.start(intent);
		waitFor(screen, rows);
		return screen;
	}

	static void waitFor(DrabeTroComment screen, int rows) {
		// Ready means the adapter has at least rows items and the loading layout is hidden; with
		// rows set to 0, only the end of loading is awaited.
		NewsRun.waitFor(() -> screen.commentAdapter.getCount() >= rows && !screen.findViewById(R.id.loadingLayout).isShown(), 8000);
	}

	static String row(DrabeTroComment screen, int position, int id) {
		AppRun.idle(20);
		// getChildAt counts laid-out children from the first visible row, and the short idle lets
		// the list lay them out first.
		View child = screen.commentListView.getChildAt(position);
		return child == null ? "" : ((TextView) child.findViewById(id)).getText().toString();
	}

	static void post(DrabeTroComment screen, String text) {
		screen.findViewById(R.id.comment_entry_bottom).performClick();
		((EditText) screen.findViewById(R.id.comment_bottom)).setText(text);
		screen.findViewById(R.id.btn_commentsubmit_bottom).performClick();
	}

	static GridView tapRow(DrabeTroComment screen, int position) {
		screen.commentListView.performItemClick(screen.commentListView.getChildAt(position), position, position);
		// The row tap opens a popup window; its grid is taken from the application's latest popup,
		// and callers click grid items by index.
		return (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.drabetro_vote_popup_grid_view);
	}

	@Test
	public void listsNewestFirstAndPostsAComment() {
		startApp();
		DrabeTroComment screen = (DrabeTroComment) AppRun.start(fromArticle(101));
		waitFor(screen, 2);
		List<JSONObject> stored = StubServer.comments("101");
		// The server's comment list and the screen's rows are expected in the same order: index 0
		// is the newest, as the created-time check confirms.
		assertEquals(stored.get(0).getString("content"), row(screen, 0, R.id.comment_item_content));
		assertEquals(stored.get(1).getString("content"), row(screen, 1, R.id.comment_item_content));
		assertTrue(stored.get(0).getLongValue("created") >= stored.get(1).getLongValue("created"));

		post(screen, "排水管网也要清淤");
		waitFor(screen, 3);

		assertEquals("排水管网也要清淤", row(screen, 0, R.id.comment_item_content));
		assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
		// Without sign-in, the server stores the post under the nickname "网友".
		assertEquals("网友", StubServer.comments("101").get(0).getString("nickname"));
	}

	@Test
	public void likesAndReportsAComment() {
		startApp();
		DrabeTroComment screen = open(102, 1);
		// The expected text is the server's support count plus one, followed by " 赞"; for example,
		// 4 supports give "5 赞".
		String likes = (StubServer.comments("102").get(0).getIntValue("supports") + 1) + " 赞";
		// Item 0 of the popup grid is the like action; item 2, tapped later, is the report action.
		tapRow(screen, 0).performItemClick(null, 0, 0);
		// Polls until the row shows the new count or eight seconds pass; the following assert
		// reports a timeout.
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
				&& !row(screen, 0, R.id.comment_item_likes).equals(likes);) {
			AppRun.idle(50);
		}
		assertEquals(likes, row(screen, 0, R.id.comment_item_likes));

		tapRow(screen, 0).performItemClick(null, 2, 0);
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
				&& !"举报成功".equals(ShadowToast.getTextOfLatestToast());) {
			AppRun.idle(50);
		}
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertTrue(StubServer.comments("102").get(0).getIntValue("reports") > 0);
	}

	/** Where the config asks for sign-in, posting opens the login screen until the reader is
	 * signed in; then an empty text is refused and a text is posted under the reader's name. */
	@Test
	public void emptyTextAndSignIn() {
		// islogin is 1 only while startApp stores the config, and the finally block sets it back
		// to 0 even if the start throws, so later tests do not require sign-in.
		StubServer.splash().getJSONObject("config").getJSONObject("comment").put("islogin", 1);
		try {
			startApp();
		} finally {
			StubServer.splash().getJSONObject("config").getJSONObject("comment").put("islogin", 0);
		}
		DrabeTroComment screen = open(103, 0);
		post(screen, "降温了");
		// The first post does not go out; it starts the login screen instead.
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(DrabeTroLoginActivity.class.getName(), login.getComponent().getClassName());
		DrabeTroLoginActivity loginScreen = (DrabeTroLoginActivity) AppRun.start(login);
		((EditText) loginScreen.findViewById(2131362100)).setText("reader");
		((EditText) loginScreen.findViewById(2131362101)).setText("123456");
		loginScreen.findViewById(2131362103).performClick();
		// The login screen finishing is taken as the end of sign-in.
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end && !loginScreen.isFinishing();) {
			AppRun.idle(50);
		}

		post(screen, "");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		post(screen, "降温了");
		waitFor(screen, 1);
		assertEquals("降温了", row(screen, 0, R.id.comment_item_content));
		// After sign-in, the stored nickname is the login name.
		assertEquals("reader", StubServer.comments("103").get(0).getString("nickname"));
	}

	/** The list is paged: scrolling to its end loads the older comments. */
	@Test
	public void scrollingLoadsTheNextPage() {
		startApp();
		// Posts eleven comments straight through the engine, one more than the ten rows of the
		// first page.
		for (int i = 1; i <= 11; i++) {
			DrabeTro.getEngine().postComment(null, 105, "", 0, "第" + i + "条", 0);
		}
		DrabeTroComment screen = open(105, 10);
		assertEquals(10, screen.commentAdapter.getCount());
		// Selects the last row and then reports an idle scroll state directly to the pull list,
		// which must load the next page; item 10 of the adapter must match item 10 of the server's
		// newest-first list, the oldest comment.
		screen.commentListView.setSelection(9);
		AppRun.idle(50);
		screen.refreshListView.onScrollStateChanged(screen.commentListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(screen, 11);
		assertEquals(StubServer.comments("105").get(10).getString("content"),
				((TopicComment) screen.commentAdapter.getItem(10)).getContent());
	}

	/** The reply button of an empty list opens the input when online, else says the network is down. */
	@Test
	public void replyButtonNeedsTheNetwork() {
		startApp();
		DrabeTroComment screen = open(109, 0);
		// With no comments, the reply button is shown.
		assertEquals(View.VISIBLE, screen.replyButton.getVisibility());
		screen.replyButton.performClick();
		assertEquals(View.VISIBLE, screen.inputPanel.getVisibility());

		// Closes the input before going offline, so the next check shows whether the offline tap
		// reopens it.
		screen.findViewById(R.id.btn_commentcancel_bottom).performClick();
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		screen.replyButton.performClick();
		AppRun.idle(20);
		assertEquals(View.GONE, screen.inputPanel.getVisibility());
		assertEquals("网络不可用，无法下载", ShadowToast.getTextOfLatestToast());
	}

	/** A post the server never takes says so and keeps the typed text. */
	@Test
	public void aFailedPostKeepsTheText() {
		startApp();
		DrabeTroComment screen = open(101, 2);
		// Stops the server after the list has loaded, so only the post fails.
		StubServer.stop();
		post(screen, "排水管网也要清淤");
		NewsRun.waitFor(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()), 8000);
		assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
		assertEquals("排水管网也要清淤", screen.inputEdit.getText().toString());
	}
}
