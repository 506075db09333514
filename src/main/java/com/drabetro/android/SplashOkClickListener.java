/*
 * Handles the network-error dialog's positive button. Unless forceUpdate is set, it dismisses the
 * dialog and opens the main screen; otherwise the click has no effect.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class SplashOkClickListener implements DialogInterface.OnClickListener {
    final SplashHandler handler;

    SplashOkClickListener(SplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!handler.splash.forceUpdate) {
            dialog.dismiss();
            handler.splash.openMainActivity();
        }
    }
}
