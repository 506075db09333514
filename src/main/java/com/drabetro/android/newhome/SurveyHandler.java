/*
 * On message 0, applies the owner's title to its tab and moves its view pager to currentIndex.
 * Other message codes are ignored.
 */
package com.drabetro.android.newhome;

import android.os.Handler;
import android.os.Message;

class SurveyHandler extends Handler {
	final DrabeTroHomeSurvey surveyActivity;

	SurveyHandler(DrabeTroHomeSurvey drabeTroHomeSurvey) {
		surveyActivity = drabeTroHomeSurvey;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			surveyActivity.setTabTitle(surveyActivity.title);
			surveyActivity.viewPager.setCurrentItem(surveyActivity.currentIndex);
			break;
		default:
			break;
		}
	}
}
