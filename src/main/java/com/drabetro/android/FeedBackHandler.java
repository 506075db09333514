/*
 * Reacts on the main thread to the feedback result that FeedBackSubmitRunnable stores in
 * feedbackModel. For code 0, a true state hides the keyboard, closes the screen and applies
 * transition 1. The server's message is shown as a long toast in both cases, so on failure the
 * user stays on the screen and sees the reason.
 */
package com.drabetro.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.util.ShareUtils;
import com.drabetro.util.ToastUtils;

class FeedBackHandler extends Handler {

    final DrabeTroFeedBack back;

    FeedBackHandler(DrabeTroFeedBack drabeTroFeedBack) {
        back = drabeTroFeedBack;
    }

    @Override
    public void handleMessage(Message msg) {
        InputMethodManager imm = (InputMethodManager) back.getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (msg.what) {
            case 0:
                if (back.feedbackModel.getState()) {
                    imm.hideSoftInputFromWindow(back.contactEdit.getWindowToken(), 0);
                    back.activity.finish();
                    ShareUtils.applyTransition(back.activity, 1);
                }
                ToastUtils.showLongToastText(back.activity, back.feedbackModel.getMessage());
                break;
        }
    }

}
