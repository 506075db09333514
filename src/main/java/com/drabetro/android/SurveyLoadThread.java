/*
 * Fetches a survey's content on a background thread into the survey screen's surveyInfo field,
 * then posts code 1 when content came back or code 5 when it was empty or the fetch failed.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

public class SurveyLoadThread extends Thread {
    final DrabeTroSurveyDetail surveyDetail;

    public SurveyLoadThread(DrabeTroSurveyDetail detail) {
        this.surveyDetail = detail;
    }

    @Override
    public void run() {
        try {
            this.surveyDetail.surveyInfo = DrabeTro.getEngine().getSurveyContent(this.surveyDetail.contentId);
            if(!CommonUtils.isEmptyValue(this.surveyDetail.surveyInfo)) {
                CommonUtils.sendMessage(this.surveyDetail.handler, 1);
            }
            else {
                CommonUtils.sendMessage(this.surveyDetail.handler, 5);
            }
        } catch(Exception e) {
            // Any exception, not only missing data, ends as code 5, so the screen has a single
            // failure path.
            e.printStackTrace();
            CommonUtils.sendMessage(this.surveyDetail.handler, 5);
        }
    }
}
