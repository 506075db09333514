/*
 * Tests the vote detail screen for items 801 and 802. For vote 801, a submit with nothing chosen
 * is refused, the third pick brings the "too many options" dialog, and a wrong captcha leaves the
 * server's total unchanged with the options still shown. Vote 802 has ended and shows only its
 * results.
 */
package com.drabetro.android;

import static com.drabetro.android.Screens.boot;
import static com.drabetro.android.Screens.detail;
import static com.drabetro.android.Screens.rowTexts;
import static com.drabetro.android.Screens.tapRow;
import static com.drabetro.android.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.drabetro.stub.StubServer;
import com.drabetro.view.VoteCodeDialog;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroVoteDetailTest {

	@Test
	public void choicesAndCaptchaChecked() throws Exception {
		boot();
		Activity vote = AppRun.start(detail(DrabeTroVoteDetail.class, 801));
		assertTrue(until(() -> rowTexts(vote).contains("自驾")));
		vote.findViewById(R.id.submit_btn).performClick();
		assertEquals("请至少选择一个选项", ShadowToast.getTextOfLatestToast());

		// 地铁 and 公交 are accepted; the 自驾 tap goes over the limit.
		tapRow(vote, "地铁");
		tapRow(vote, "公交");
		tapRow(vote, "自驾");
		assertEquals("已超过最多可选项数", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		int total = StubServer.item(801).getIntValue("total");
		vote.findViewById(R.id.submit_btn).performClick();
		VoteCodeDialog code = Screens.captcha();
		// Prefixing "x" to the server's code for the dialog's session makes the entry differ from
		// that code, so the check must fail.
		code.codeInput.setText("x" + StubServer.seccode(Screens.captchaSession(code)));
		code.findViewById(R.id.dialog_btn_ok).performClick();
		assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		// An unchanged total means the vote was not counted.
		assertEquals(total, StubServer.item(801).getIntValue("total"));
		assertEquals(View.VISIBLE, vote.findViewById(R.id.option_listview).getVisibility());
	}

	@Test
	public void endedVoteShowsOnlyResults() {
		boot();
		Activity vote = AppRun.start(detail(DrabeTroVoteDetail.class, 802));
		// An ended vote has its result list visible and its option list gone.
		assertTrue(until(() -> vote.findViewById(R.id.result_listview).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, vote.findViewById(R.id.option_listview).getVisibility());
		assertTrue(rowTexts(vote).contains("投票已结束"));
		assertTrue(rowTexts(vote).contains("57.14%"));
	}
}
