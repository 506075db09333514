/*
 * Tests the microblog screens against the stub server: the timeline, a post with its comments,
 * picture saving, reposts and links, paging, and the share screen for the sina service, the QQ
 * service and the system chooser. Each test first runs DrabeTroCommentTest.startApp, and the
 * @Before clears ShareHelper's static fields, which outlive a single test. openTimeline and
 * openPost poll for up to 30 seconds until adapters and a comment count are ready; scrollToEnd and
 * waitFor drive paging. The QQ test changes the splash config before startup and restores it in a
 * finally block.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.model.Post;
import com.drabetro.share.QqAuthUtils;
import com.drabetro.share.ShareHelper;
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;

/** The microblog: timeline, a post with its comments, links and pictures, and sharing to the
 * microblog services; opened as the main screen's weibo menu entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class DrabeTroWeiboTest {

	/** The share helper keeps its state in static fields; earlier tests of the run may have left some. */
	@Before
	public void clearShareState() {
		// setStaticField finds fields by name, so these names must match ShareHelper's fields;
		// "sharing" is a boolean and is set to false rather than null.
		for (String field : new String[] { "api", "token", "pendingImage", "pendingText", "currentActivity", "pendingTitle" }) {
			ReflectionHelpers.setStaticField(ShareHelper.class, field, null);
		}
		ReflectionHelpers.setStaticField(ShareHelper.class, "sharing", false);
	}

	static DrabeTroWeibo openTimeline() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrabeTroWeibo.class);
		intent.putExtra("isTab", false);
		intent.putExtra("titleName", "微博");
		DrabeTroWeibo timeline = (DrabeTroWeibo) AppRun.start(intent);
		// Polls until the adapter exists or 30 seconds pass; one more idle lets the rows lay out.
		for (long end = System.currentTimeMillis() + 30000; timeline.weiboAdapter == null && System.currentTimeMillis() < end;) {
			AppRun.idle(50);
		}
		AppRun.idle(50);
		return timeline;
	}

	static DrabeTroWeiboDetail openPost(Intent intent, int comments) {
		DrabeTroWeiboDetail post = (DrabeTroWeiboDetail) AppRun.start(intent);
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
				&& (post.weibo == null || post.commentAdapter == null || post.weiboComments.size() < comments);) {
			AppRun.idle(50);
		}
		AppRun.idle(50);
		return post;
	}

	static Intent postIntent(String id) {
		return new Intent(RuntimeEnvironment.getApplication(), DrabeTroWeiboDetail.class).putExtra("id", id);
	}

	static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// Returns on timeout without failing; the caller's asserts report it.
		for (long end = System.currentTimeMillis() + 30000; !done.call() && System.currentTimeMillis() < end;) {
			AppRun.idle(50);
		}
	}

	@Test
	public void timelineOpensAPostWithItsCommentsAndPictures() throws Exception {
		DrabeTroCommentTest.startApp();
		DrabeTroWeibo timeline = openTimeline();
		assertEquals("chenbao", timeline.userNameView.getText().toString());
		// row 0 is the account header; the posts follow newest first
		assertEquals("【春季防汛】市政府部署春季防汛工作，各区县排查隐患。", text(timeline.listView.getChildAt(1), R.id.weibo_item_content));
		assertEquals("地铁三号线北延段今日开通试运营，你会去坐吗？", text(timeline.listView.getChildAt(2), R.id.weibo_item_content));

		timeline.listView.getChildAt(1).performClick();
		final DrabeTroWeiboDetail post = openPost(shadowOf(timeline).getNextStartedActivity(), 1);
		assertEquals("9001", post.weibo.getId());
		assertEquals("125000听众", post.fansText.getText().toString());
		assertEquals("辛苦了！", text(post.commentAdapter.getView(0, null, post.listView), R.id.textBody));

		post.pictureGrid.getChildAt(0).performClick();
		// External storage is marked as mounted before the save, since the file is written there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DrabeTroWeiboPics pictures = (DrabeTroWeiboPics) AppRun.start(shadowOf(post).getNextStartedActivity());
		AppRun.idle(400);
		pictures.findViewById(R.id.top_save).performClick();
		waitUntil(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		String url = StubServer.HOST + "/img/a101.png";
		// The saved file's path is the external storage directory, then /zgjdw/home/, then the md5
		// of the image URL with ".png".
		File saved = new File(Environment.getExternalStorageDirectory() + "/zgjdw/home/" + CommonUtils.md5(url) + ".png");
		assertEquals("保存成功：" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		assertTrue(saved.length() > 0);
	}

	@Test
	public void postShowsItsRetweetAndOpensItsLink() {
		DrabeTroCommentTest.startApp();
		DrabeTroWeiboDetail repost = openPost(postIntent("9004"), 0);
		assertEquals("@市气象台:本周末全市将迎来明显降温。", repost.retweetContentView.getText().toString());

		DrabeTroWeiboDetail video = openPost(postIntent("9003"), 0);
		video.videoLayout.performClick();
		DrabeTroWeiboLinkDetail link = (DrabeTroWeiboLinkDetail) AppRun.start(shadowOf(video).getNextStartedActivity());
		AppRun.idle(50);
		assertEquals("视频：新能源公交车上线运行。", link.titleText.getText().toString());
		assertTrue(shadowOf(link.webView).getLastLoadedUrl().startsWith(StubServer.HOST + "/media/clip.avi"));
	}

	/** Timeline and comments load their next page when scrolled to the end. */
	@Test
	public void timelineAndCommentsArePaged() {
		DrabeTroCommentTest.startApp();
		// older posts and comments in the server's store, beyond its first page of ten
		JSONObject weibo = ((JSONObject) ReflectionHelpers.getField(StubServer.start(), "seed")).getJSONObject("weibo");
		// One day before now, in seconds, so the added entries sort after the existing ones.
		long old = System.currentTimeMillis() / 1000 - 86400;
		JSONArray posts = weibo.getJSONArray("posts"), comments = weibo.getJSONArray("comments");
		// Adds at most eight posts and stops at twelve in all; for example, a store that starts
		// with 4 posts gets 8 added, numbered 9100 to 9107.
		for (int i = 0; i < 8 && posts.size() < 12; i++) {
			posts.add(JSONObject.parseObject("{\"id\":\"" + (9100 + i) + "\",\"created\":\"" + (old - i) + "\",\"text\":\"旧微博" + i
					+ "\",\"from\":\"晨报客户端\",\"reposts\":0}"));
		}
		// Adds at most ten comments on post 9002 and stops at thirteen in all; each copies the
		// user of comment 0.
		for (int i = 0; i < 10 && comments.size() < 13; i++) {
			comments.add(JSONObject.parseObject("{\"id\":\"" + (9600 + i) + "\",\"post\":\"9002\",\"created\":\"" + (old - i)
					+ "\",\"text\":\"旧评论" + i + "\",\"from\":\"晨报客户端\",\"user\":" + comments.getJSONObject(0).getJSONObject("user") + "}"));
		}
		DrabeTroWeibo timeline = openTimeline();
		assertEquals(10, timeline.weiboList.size());
		scrollToEnd(timeline.pullListView, timeline.listView);
		waitFor(timeline.weiboList, 12);
		// 旧微博7 has the earliest created time, old minus 7, so it is last, at index 11.
		assertEquals("旧微博7", ((Post) timeline.weiboAdapter.getItem(11)).getText());

		DrabeTroWeiboDetail post = openPost(postIntent("9002"), 10);
		assertEquals(10, post.weiboComments.size());
		scrollToEnd(post.pullListView, post.listView);
		waitFor(post.weiboComments, 12);
		// 旧评论9 has the earliest created time, old minus 9, so it is expected at index 11 after
		// paging.
		assertEquals("旧评论9", post.weiboComments.get(11).getText());
	}

	static void scrollToEnd(com.drabetro.view.refresh.PullToRefreshListView pull, android.widget.ListView list) {
		// the last row before the load-more footer
		list.setSelection(list.getCount() - 2);
		AppRun.idle(50);
		// Reports the idle state to the pull list directly instead of simulating a real scroll.
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static void waitFor(List<?> list, int size) {
		NewsRun.waitFor(() -> list.size() >= size, 8000);
	}

	static DrabeTroShare openShare(DrabeTroWeiboDetail post, int button) {
		post.findViewById(button).performClick();
		return (DrabeTroShare) AppRun.start(shadowOf(post).getNextStartedActivity());
	}

	static void share(DrabeTroShare screen, String text) {
		((EditText) screen.findViewById(R.id.comment_edit)).setText(text);
		screen.findViewById(R.id.header_right_img).performClick();
	}

	/** Reposting signs in to the microblog service first; commenting then uses that sign-in. */
	@Test
	public void repostsAndCommentsToSina() throws Exception {
		DrabeTroCommentTest.startApp();
		DrabeTroWeiboDetail post = openPost(postIntent("9001"), 1);
		final DrabeTroShare repost = openShare(post, R.id.top_repost);
		// With the config as stored by startApp, reposting goes to the sina service.
		assertEquals("sina", repost.shareType);
		share(repost, "转发一下");
		waitUntil(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return repost.isFinishing();
			}
		});
		assertEquals("转发成功", ShadowToast.getTextOfLatestToast());

		final DrabeTroShare comment = openShare(post, R.id.top_comment);
		share(comment, "说得好");
		waitUntil(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return comment.isFinishing();
			}
		});
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	/** A pasted text past the 140-character limit is cut to the limit. */
	@Test
	public void shareTextIsCutAtTheLimit() {
		DrabeTroCommentTest.startApp();
		DrabeTroShare screen = openShare(openPost(postIntent("9001"), 1), R.id.top_comment);
		EditText edit = (EditText) screen.findViewById(R.id.comment_edit);
		// A 150-char array of zero chars, each replaced by 好, gives 150 characters to cut.
		edit.setText(new String(new char[150]).replace('\0', '好'));
		assertEquals(140, edit.length());
	}

	/** With the QQ microblog configured, sharing signs in first and posts on return to the screen. */
	@Test
	public void sharesToQqAfterSignIn() throws Exception {
		JSONObject config = StubServer.splash().getJSONObject("config");
		// Switches the platform and appends a QQ api entry before startup; the finally block
		// restores sina and removes that last entry.
		config.getJSONObject("weibo").put("platform", "tencent_weibo");
		config.getJSONArray("api").add(JSONObject.parseObject("{\"index\":7,\"appid\":\"100007\",\"appkey\":\"stub-qqwb-key\","
				+ "\"appsecret\":\"stub-qqwb-secret\",\"redirect_uri\":\"\",\"text\":\"腾讯微博\",\"alias\":\"qqweibo\",\"islogin\":true}"));
		try {
			DrabeTroCommentTest.startApp();
		} finally {
			config.getJSONObject("weibo").put("platform", "sina");
			config.getJSONArray("api").remove(config.getJSONArray("api").size() - 1);
		}
		DrabeTroWeiboDetail post = openPost(postIntent("9002"), 1);
		post.findViewById(R.id.top_repost).performClick();
		// Built through an ActivityController so the screen can be paused and resumed below.
		ActivityController<DrabeTroShare> controller = Robolectric.buildActivity(DrabeTroShare.class,
				shadowOf(post).getNextStartedActivity()).setup();
		final DrabeTroShare screen = controller.get();
		assertEquals("qq", screen.shareType);
		share(screen, "转发到腾讯微博");
		// back from the sign-in once its token is stored
		waitUntil(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				// Waits until the screen holds a pending share while hasAnyBinding reports no
				// binding.
				return screen.pendingShare && !QqAuthUtils.hasAnyBinding(screen);
			}
		});
		// The pause and resume cycle stands for coming back to the screen, and the pending share
		// must go out on resume.
		controller.pause().resume();
		waitUntil(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	/** Any other platform gets the system share chooser; an empty text is refused first. */
	@Test
	public void plainShareChooserAndEmptyText() {
		DrabeTroCommentTest.startApp();
		// The "email" share type takes the system-chooser path; transmitOrComent and weiboid are
		// passed as the share screen reads them.
		Intent intent = postIntent("9001").putExtra("shareType", "email").putExtra("transmitOrComent", 1)
				.putExtra("weiboid", "9001").setClass(RuntimeEnvironment.getApplication(), DrabeTroShare.class);
		DrabeTroShare screen = (DrabeTroShare) AppRun.start(intent);
		share(screen, "");
		assertEquals("请输入要分享的内容", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		share(screen, "值得一看");
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The text that is sent is the typed text followed by two spaces.
		assertEquals("值得一看  ", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
