/*
 * Submits the feedback and contact text on a worker thread and stores the reply in feedbackModel.
 * It then sends code 0 so FeedBackHandler can read that reply. A NoMoreDataException sends
 * nothing.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class FeedBackSubmitRunnable implements Runnable {
    final DrabeTroFeedBack back;

    FeedBackSubmitRunnable(DrabeTroFeedBack drabeTroFeedBack) {
        back = drabeTroFeedBack;
    }

    public void run() {
        try {
            back.feedbackModel = DrabeTro.getEngine().submitFeedback(back.user.getUserAuth(),
                    back.feedbackEdit.getText().toString(), back.contactEdit.getText().toString(), "");
            CommonUtils.sendMessage(back.messageHandler, 0);
        } catch (NoMoreDataException e) {
            e.printStackTrace();
        }
    }
}
