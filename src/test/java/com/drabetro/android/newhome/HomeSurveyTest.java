/*
 * Opens a survey from the survey column and checks that its questions are built as four views.
 * Three are list questions, one of them a DrabeTroListViewCombinEdit that also takes free text,
 * and the fourth is a SignUpFieldView text field. Answers are entered through clicks and text, and
 * the submit button is pressed. The test then reads the last "answer" record the stub server
 * received and expects each choice as a 1-based number, with the free text under its own key.
 */
package com.drabetro.android.newhome;

import static com.drabetro.android.Screens.rowTexts;
import static com.drabetro.android.Screens.tapRow;
import static com.drabetro.android.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.android.AppRun;
import com.drabetro.android.R;
import com.drabetro.stub.StubServer;
import com.drabetro.ui.DrabeTroListView;
import com.drabetro.ui.DrabeTroListViewCombinEdit;
import com.drabetro.ui.SignUpFieldView;

@RunWith(RobolectricTestRunner.class)
public class HomeSurveyTest {

	@Test
	public void questionsBuiltByTypeAndAnswersSent() {
		Activity column = TabRun.open("app:survey");
		Activity survey = AppRun.start(tapRow(column, "市民阅读习惯调查"));
		LinearLayout questions = (LinearLayout) survey.findViewById(R.id.survey_options);
		assertTrue(until(() -> questions.getChildCount() == 4));
		assertTrue(questions.getChildAt(0) instanceof DrabeTroListView);
		assertTrue(questions.getChildAt(1) instanceof DrabeTroListViewCombinEdit);
		assertTrue(questions.getChildAt(2) instanceof DrabeTroListView);
		assertTrue(questions.getChildAt(3) instanceof SignUpFieldView);

		// Option indices are 0-based in the views but 1-based in the sent answer. Option 1 of
		// question 0 is sent as q1 = "2", and option 2 of question 2 is sent as q3 = "3".
		option(questions, 0, 1).performClick();
		option(questions, 1, 0).performClick();
		((EditText) option(questions, 1, 3).findViewById(R.id.multiselect_edittext)).setText("漫画");
		option(questions, 2, 2).performClick();
		((EditText) questions.getChildAt(3).findViewById(R.id.drabetro_signup_input_et_long)).setText("多开夜场");
		survey.findViewById(R.id.submit_btn).performClick();
		// Submission counts as done once the activity is finishing; only after that are the toast
		// and the server record checked.
		assertTrue(until(() -> survey.isFinishing()));

		assertEquals("提交成功，感谢您的参与", ShadowToast.getTextOfLatestToast());
		List<JSONObject> answers = StubServer.records("answer");
		// Only the latest record is checked, so records left by earlier submissions do not affect
		// the result.
		JSONObject sent = answers.get(answers.size() - 1);
		assertEquals("901", sent.getString("contentid"));
		assertEquals("2", sent.getString("q1"));
		assertEquals("1", sent.getString("q2"));
		assertEquals("漫画", sent.getString("q2_other"));
		assertEquals("3", sent.getString("q3"));
		assertEquals("多开夜场", sent.getString("q4"));
	}

	/**
	 * Returns the option row at the given position in a question's list. getChildAt only covers
	 * rows that are currently laid out, so an index beyond them gives null.
	 */
	private static android.view.View option(LinearLayout questions, int question, int option) {
		return ((ListView) questions.getChildAt(question).findViewById(R.id.drabetro_sign_list)).getChildAt(option);
	}
}
