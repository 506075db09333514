/*
 * Makes the back key close the activity held by the splash screen instead of moving on.
 */
package com.drabetro.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FinishOnBackKeyListener implements DialogInterface.OnKeyListener {

    final SplashActivity activity;

    FinishOnBackKeyListener(SplashActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            this.activity.activity.finish();
        }

        // Every key event is reported as handled, so keys other than back do nothing in the
        // dialog.
        return true;
    }
}
