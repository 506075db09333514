/*
 * Checks the feedback screen reached from the signed-in Me tab. The contact field starts with the
 * user's address. An empty message and a malformed address are each refused with a toast while the
 * screen stays open. A valid send finishes the screen and lands in the stub server's feedback
 * records.
 */
package com.drabetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

	@Test
	public void feedbackIsSentAndAnEmptyOrBadlyAddressedOneRefused() throws Exception {
		DrabeTroMe me = (DrabeTroMe) AppRun.start(UserRun.meTab());
		UserRun.signIn(me);
		me.findViewById(R.id.feedback).performClick();
		DrabeTroFeedBack feedback = (DrabeTroFeedBack) AppRun.start(shadowOf(me).getNextStartedActivity());
		assertEquals("reader@mail.example", feedback.contactEdit.getText().toString());
		feedback.findViewById(R.id.right).performClick();
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedbackproblem)).setText("夜间模式字太小");
		// An address without '@' is refused before sending, so the screen must not finish.
		feedback.contactEdit.setText("reader-at-mail");
		feedback.findViewById(R.id.right).performClick();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		feedback.contactEdit.setText("reader@mail.test");
		feedback.findViewById(R.id.right).performClick();
		// Sending completes later, so the loop idles in 50 ms steps for at most 5 seconds; if the
		// screen never finishes, the assert after it fails.
		for (long end = System.currentTimeMillis() + 5000; !feedback.isFinishing() && System.currentTimeMillis() < end;) {
			AppRun.idle(50);
		}
		assertTrue(feedback.isFinishing());
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// Only the first recorded request is checked; it must carry the typed text and the
		// corrected address, not the prefilled one.
		JSONObject sent = StubServer.records("feedback").get(0);
		assertEquals("夜间模式字太小", sent.getString("content"));
		assertEquals("reader@mail.test", sent.getString("email"));
	}
}
