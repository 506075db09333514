/*
 * Broadcast receiver that mirrors download progress on the profile screen: the percent label, the
 * current column name and the progress bar. When both progress and rate reach 100, it shows a
 * finished message and swaps the downloading layout back to the start layout.
 */
package com.drabetro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DownloadProgressReceiver extends BroadcastReceiver {
    final DrabeTroMe meActivity;

    DownloadProgressReceiver(DrabeTroMe me) {
        meActivity = me;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast is expected to carry progress, columnName and rate extras.
        Bundle bundle = intent.getExtras();

        int progress = bundle.getInt("progress");
        meActivity.downloadStatusText.setText(progress + "%");

        String currentColumn = bundle.getString("columnName");
        meActivity.progressText.setText(currentColumn);
        meActivity.progressBar.setProgress(progress);

        int maxProgress = bundle.getInt("rate");

        if (maxProgress >= 100 && progress >= 100) {
            meActivity.userInfoText.setText(meActivity.activity
                    .getString(R.string.offlineDataDownSuccess));

            meActivity.downloadingLayout.setVisibility(View.GONE);
            meActivity.downloadStartLayout.setVisibility(View.VISIBLE);
        }
    }

}
