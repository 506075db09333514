/*
 * Casts a vote on item 801 and checks the result. Two options are tapped and submit opens a
 * captcha dialog. The code the stub server issued for that dialog's session is typed in and
 * confirmed. Afterwards the result list must be visible, the server's total must have grown by
 * one, the first option's share must appear as a percentage, and the submit button must be gone.
 */
package com.drabetro.android.newhome;

import static com.drabetro.android.Screens.rowTexts;
import static com.drabetro.android.Screens.tapRow;
import static com.drabetro.android.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.android.AppRun;
import com.drabetro.android.DrabeTroVoteDetail;
import com.drabetro.android.R;
import com.drabetro.android.Screens;
import com.drabetro.stub.StubServer;
import com.drabetro.view.VoteCodeDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeVoteTest {

	@Test
	public void voteCastWithTheCaptchaAndResultsShown() throws Exception {
		Activity column = TabRun.open("app:vote");
		assertTrue(until(() -> rowTexts(column).contains("最美街景评选")));
		Activity vote = AppRun.start(tapRow(column, "你最喜欢哪种出行方式？"));
		assertTrue(vote instanceof DrabeTroVoteDetail);
		// The total is read before voting, so the count expected afterwards is total + 1 whatever
		// the stub starts from.
		int total = StubServer.item(801).getIntValue("total");
		tapRow(vote, "地铁");
		tapRow(vote, "骑行");
		vote.findViewById(R.id.submit_btn).performClick();

		VoteCodeDialog code = Screens.captcha();
		code.codeInput.setText(StubServer.seccode(Screens.captchaSession(code)));
		code.findViewById(R.id.dialog_btn_ok).performClick();
		assertTrue(until(() -> vote.findViewById(R.id.result_listview).getVisibility() == View.VISIBLE));
		JSONObject counted = StubServer.item(801);
		assertEquals(total + 1, counted.getIntValue("total"));
		assertTrue(rowTexts(vote).contains(String.valueOf(total + 1)));
		// The votes of all options are summed to give the denominator for each option's share.
		int sum = 0;
		for (Object option : counted.getJSONArray("option")) {
			sum += ((JSONObject) option).getIntValue("votes");
		}
		int metro = counted.getJSONArray("option").getJSONObject(0).getIntValue("votes");
		// The share is rounded to two decimals. For example, metro 3 of sum 7 gives 4285.71,
		// rounded to 4286, divided by 100.0 to give 42.86, and shown as "42.86%".
		assertTrue(rowTexts(vote).contains(Math.round(metro * 10000.0 / sum) / 100.0 + "%"));
		assertEquals(View.GONE, vote.findViewById(R.id.submit_btn).getVisibility());
	}
}
