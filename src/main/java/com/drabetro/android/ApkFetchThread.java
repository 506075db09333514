/*
 * Fetches sign-up form data for detail.contentId off the UI thread and stores it and its fields on
 * the detail screen. It then posts code 1, or code 2 when the data is empty or any exception
 * occurs.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

public class ApkFetchThread extends Thread {

    final DrabeTroActionSignUpDetail detail;

    public ApkFetchThread(DrabeTroActionSignUpDetail detail) {
        this.detail = detail;
    }

    public void run() {
        try {
            this.detail.signUpData = DrabeTro.getEngine().getActivitySignup(this.detail.contentId);
            if(!CommonUtils.isEmptyValue(this.detail.signUpData)) {
                // Both fields are set before the message is sent, so the handler finds them
                // filled.
                this.detail.itemList = this.detail.signUpData.getFields();
                CommonUtils.sendMessage(this.detail.handler, 1);
            } else {
                CommonUtils.sendMessage(this.detail.handler, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.sendMessage(this.detail.handler, 2);
        }

    }
}
