/*
 * Tests the survey detail screen on stub items 901 and 902. A submit that leaves a required answer
 * empty is refused with a dialog and adds no record. A survey that needs sign-in asks for login,
 * then stores the answer under user 1. Questions are the children of survey_options, and option
 * finds a row by question index and option index inside each question's list.
 */
package com.drabetro.android;

import static com.drabetro.android.Screens.boot;
import static com.drabetro.android.Screens.detail;
import static com.drabetro.android.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DrabeTroSurveyDetailTest {

	@Test
	public void requiredAnswerRefusedWhenMissing() {
		boot();
		Activity survey = AppRun.start(detail(DrabeTroSurveyDetail.class, 901));
		LinearLayout questions = (LinearLayout) survey.findViewById(R.id.survey_options);
		// Survey 901 has four questions; only the first option of question 2 is chosen, so a
		// required question stays unanswered.
		assertTrue(until(() -> questions.getChildCount() == 4));
		// Counting the answer records before submitting keeps records left by earlier tests out of
		// the check.
		int before = StubServer.records("answer").size();
		option(questions, 2, 0).performClick();
		survey.findViewById(R.id.submit_btn).performClick();
		assertEquals("请完成必填项后再提交", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		AppRun.idle(200);
		assertEquals(before, StubServer.records("answer").size());
	}

	@Test
	public void signInAskedWhereTheSurveyRequiresIt() {
		boot();
		Activity survey = AppRun.start(detail(DrabeTroSurveyDetail.class, 902));
		LinearLayout questions = (LinearLayout) survey.findViewById(R.id.survey_options);
		assertTrue(until(() -> questions.getChildCount() == 1));
		option(questions, 0, 0).performClick();
		survey.findViewById(R.id.submit_btn).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("参与该调查需要先登录", shadowOf(ask).getMessage().toString());
		// The negative button is the one that leads to the login screen here.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppRun.idle(50);

		Activity login = AppRun.followStarted();
		assertTrue(login instanceof DrabeTroLoginActivity);
		((EditText) login.findViewById(2131362100)).setText("reader");
		((EditText) login.findViewById(2131362101)).setText("123456");
		login.findViewById(2131362103).performClick();
		// until reports whether its condition became true, so its result is asserted.
		assertTrue(until(() -> login.isFinishing()));
		survey.findViewById(R.id.submit_btn).performClick();
		assertTrue(until(() -> survey.isFinishing()));
		List<JSONObject> answers = StubServer.records("answer");
		// Checks the last answer record, the one this submit added.
		assertEquals("902", answers.get(answers.size() - 1).getString("contentid"));
		assertEquals(1, answers.get(answers.size() - 1).getIntValue("userid"));
	}

	private static android.view.View option(LinearLayout questions, int question, int option) {
		// getChildAt sees only rows the list has laid out.
		return ((ListView) questions.getChildAt(question).findViewById(R.id.drabetro_sign_list)).getChildAt(option);
	}
}
