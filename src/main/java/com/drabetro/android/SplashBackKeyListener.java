/*
 * Key listener for a splash dialog. Back opens the main screen. Every key is consumed by returning
 * true, so other keys have no effect while the dialog is shown.
 */
package com.drabetro.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SplashBackKeyListener implements DialogInterface.OnKeyListener {
    final SplashActivity splash;

    SplashBackKeyListener(SplashActivity activity) {
        splash = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            splash.openMainActivity();
        }
        return true;
    }
}
