/*
 * Any button of the dialog it is attached to moves on from the splash screen by opening the main
 * activity.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    ExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.openMainActivity();
    }
}
