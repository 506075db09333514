package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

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
import com.drabetro.stub.StubServer;
import com.drabetro.util.CommonUtils;

/** The microblog: timeline, a post with its comments, links and pictures, and sharing to the
 * microblog services; opened as the main screen's weibo menu entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class DrabeTroWeiboTest {

	static DrabeTroWeibo openTimeline() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrabeTroWeibo.class);
		intent.putExtra("isTab", false);
		intent.putExtra("titleName", "微博");
		DrabeTroWeibo timeline = (DrabeTroWeibo) AppRun.start(intent);
		for (long end = System.currentTimeMillis() + 8000; timeline.weiboAdapter == null && System.currentTimeMillis() < end;) {
			AppRun.idle(50);
		}
		AppRun.idle(50);
		return timeline;
	}

	static DrabeTroWeiboDetail openPost(Intent intent, int comments) {
		DrabeTroWeiboDetail post = (DrabeTroWeiboDetail) AppRun.start(intent);
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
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
		for (long end = System.currentTimeMillis() + 8000; !done.call() && System.currentTimeMillis() < end;) {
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
		File saved = new File(Environment.getExternalStorageDirectory() + "/zgjdw/home/" + CommonUtils.md5(url) + ".png");
		assertEquals("保存成功：" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		assertTrue(saved.length() > 0);
	}
}
