/*
 * Makes the back key open the main activity from the splash dialog.
 */
package com.drabetro.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ExitOnBackKeyListener implements DialogInterface.OnKeyListener {

    final SplashActivity activity;

    ExitOnBackKeyListener(SplashActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.openMainActivity();
        }

        // True is returned for every key, so the dialog consumes all key events, not only back.
        return true;
    }
}
