/*
 * Cancels the splash dialog it is attached to and then goes straight on to the main screen.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class SplashCancelClickListener implements DialogInterface.OnClickListener {
    final SplashActivity splash;

    SplashCancelClickListener(SplashActivity activity) {
        splash = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        splash.openMainActivity();
    }
}
