/*
 * Starts an ApkFetchThread for the sign-up screen only when the network is up and contentId is
 * non-zero; otherwise a run does nothing.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

class SignUpRefresher implements Runnable {
    final DrabeTroActionSignUpDetail activity;

    SignUpRefresher(DrabeTroActionSignUpDetail actionSignUpDetailActivity) {
        this.activity = actionSignUpDetailActivity;
    }

    @Override
    public void run() {
        if (CommonUtils.isNetworkAvailable(this.activity.activity) && this.activity.contentId != 0) {
            new ApkFetchThread(this.activity).start();
        }
    }
}
