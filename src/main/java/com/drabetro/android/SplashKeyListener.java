/*
 * Handles keys on the network-error dialog. Back dismisses it and opens the main screen unless
 * forceUpdate is set. Every key is consumed by returning true, so while forceUpdate is set Back
 * does nothing.
 */
package com.drabetro.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SplashKeyListener implements DialogInterface.OnKeyListener {
    final SplashHandler handler;

    SplashKeyListener(SplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!handler.splash.forceUpdate) {
                dialog.dismiss();
                handler.splash.openMainActivity();
            }
        }
        return true;
    }
}
