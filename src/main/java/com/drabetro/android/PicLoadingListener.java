/*
 * Ties one pager page's spinner to its image load. The spinner shows when loading starts and hides
 * on completion or failure. On failure, a long toast names the reason, shown through the viewer
 * activity that is reached via the adapter. A cancelled load leaves the spinner as it is.
 */
package com.drabetro.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.drabetro.util.ToastUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PicLoadingListener implements ImageLoadingListener {
    /**
     * The adapter is kept so the failure toast can reach pics.activity.
     */
    final PicsPagerAdapter adapter;
    private final ProgressBar progressBar;

    PicLoadingListener(PicsPagerAdapter aAdapter, ProgressBar progressBar) {
        adapter = aAdapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message = null;
        // Each FailReason type maps to a fixed English message for the toast, and the spinner is
        // hidden after the toast whatever the reason.
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "Input/Output error";
                break;
            case DECODING_ERROR:
                message = "Image can't be decoded";
                break;
            case NETWORK_DENIED:
                message = "Downloads are denied";
                break;
            case OUT_OF_MEMORY:
                message = "Out Of Memory error";
                break;
            case UNKNOWN:
                message = "Unknown error";
                break;
        }
        ToastUtils.showLongToastText(adapter.pics.activity, message);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

}
