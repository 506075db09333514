/*
 * Dialog button listener that sends the user from the survey screen to the login activity with
 * isRegistActivity set to 0, applies transition 0, then closes the dialog.
 */
package com.drabetro.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.drabetro.util.ShareUtils;

class SurveyLoginPromptListener implements DialogInterface.OnClickListener {
    final DrabeTroSurveyDetail surveyDetail;

    SurveyLoginPromptListener(DrabeTroSurveyDetail detail) {
        this.surveyDetail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(this.surveyDetail.activity, DrabeTroLoginActivity.class);
        intent.putExtra("isRegistActivity", 0);
        this.surveyDetail.activity.startActivity(intent);
        ShareUtils.applyTransition(this.surveyDetail.activity, 0);
        dialog.dismiss();
    }
}
