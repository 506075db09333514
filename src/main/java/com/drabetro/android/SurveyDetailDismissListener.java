/*
 * Dialog button listener for the survey screen that only closes the dialog it was pressed in,
 * whichever button was chosen.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class SurveyDetailDismissListener implements DialogInterface.OnClickListener {
    final DrabeTroSurveyDetail surveyDetail;

    SurveyDetailDismissListener(DrabeTroSurveyDetail detail) {
        this.surveyDetail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
