/*
 * Submits a user's survey answers off the UI thread and reports the outcome to the survey screen's
 * handler. run stores the engine's reply in the screen's surveyResult field before posting, so the
 * handler can read it when it gets code 2 (accepted) or code 0 (rejected or no data).
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;

class SurveyAnswerSubmitTask implements Runnable {
    final DrabeTroSurveyDetail surveyDetail;
    private final ArrayList answerList;
    private final UserInfo surveyRequest;

    SurveyAnswerSubmitTask(DrabeTroSurveyDetail detail, UserInfo userInfo, 
            ArrayList list_answers) {
        super();
        this.surveyDetail = detail;
        this.surveyRequest = userInfo;
        this.answerList = list_answers;
    }

    @Override
    public void run() {
        try {
            this.surveyDetail.surveyResult = DrabeTro.getEngine().submitSurvey(this.surveyDetail.contentId, this.surveyRequest.getUserAuth(), this.answerList);
            if(this.surveyDetail.surveyResult.getState()) {
                CommonUtils.sendMessage(this.surveyDetail.handler, 2);
            }
            else {
                CommonUtils.sendMessage(this.surveyDetail.handler, 0);
            }
        } catch(NoMoreDataException ex) {
            // A NoMoreDataException is reported as a failure, and surveyResult keeps whatever
            // value it held before the call.
            CommonUtils.sendMessage(this.surveyDetail.handler, 0);
        }
    }
}
