/*
 * Handles a download request from the about page's web view. It starts an ApkDownloadTask for the
 * URL only when external storage is mounted and a network is connected. Otherwise it shows a long
 * toast naming the problem. Storage is checked first, so when both are missing only the storage
 * message appears.
 */
package com.drabetro.android;

import android.webkit.DownloadListener;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

class DownloadStartListener implements DownloadListener {
    final DrabeTroAboutUs aboutUs;

    DownloadStartListener(DrabeTroAboutUs drabeTroAboutUs) {
        aboutUs = drabeTroAboutUs;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        if (!FileBitmapUtils.isSdCardMounted()) {
            CommonUtils.showLongToast(aboutUs.activity,
                    aboutUs.activity.getString(R.string.fail_storage));
        } else if (CommonUtils.isAnyNetworkConnected(aboutUs.activity)) {
            ApkDownloadTask task = new ApkDownloadTask(aboutUs);
            task.execute(new String[]{url});
        } else {
            CommonUtils.showLongToast(aboutUs.activity,
                    aboutUs.activity.getString(R.string.fail_network_problem));
        }
    }
}
