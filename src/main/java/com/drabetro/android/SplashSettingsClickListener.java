/*
 * Opens the system settings from a splash dialog and waits for a result with request code 0.
 */
package com.drabetro.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

class SplashSettingsClickListener implements DialogInterface.OnClickListener {
    final SplashActivity splash;

    SplashSettingsClickListener(SplashActivity activity) {
        splash = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Above API level 10 the general settings screen opens; level 10 and below get the
        // wireless settings screen.
        if (Build.VERSION.SDK_INT > 10) {
            splash.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
        } else {
            splash.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
        }
    }
}
