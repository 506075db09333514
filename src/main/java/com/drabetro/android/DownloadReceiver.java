/*
 * Mirrors broadcast download progress on the settings screen. Each broadcast carries "progress" as
 * a percent, "columnName" shown as the status label, and "rate". The percent text, the label and
 * the progress bar are updated on every broadcast.
 */
package com.drabetro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DownloadReceiver extends BroadcastReceiver {

    final DrabeTroSetting settingActivity;

    DownloadReceiver(DrabeTroSetting settingActivity1) {
        settingActivity = settingActivity1;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        int percent = bundle.getInt("progress");
        settingActivity.progressPercentText.setText(percent + "%");
        String columnName = bundle.getString("columnName");
        settingActivity.downloadStatusText.setText(columnName);
        settingActivity.downloadProgress.setProgress(percent);
        int rate = bundle.getInt("rate");
        // The screen leaves the loading layout, shows the idle layout and restores the setting
        // title only when both rate and progress reach 100; progress 100 with rate 60 keeps the
        // loading layout.
        if (rate >= 100 && percent >= 100) {
            settingActivity.rightText.setText(settingActivity.activity.getString(R.string.setting_title));
            settingActivity.loadingLayout.setVisibility(View.GONE);
            settingActivity.idleLayout.setVisibility(View.VISIBLE);
        }
    }
}
