/*
 * The dialog's retry button starts a new SplashApkDownloadTask for the splash screen, running the
 * download again.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class RetryDownloadClickListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    RetryDownloadClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        (new SplashApkDownloadTask(this.activity)).execute(new String[]{""});
    }
}
