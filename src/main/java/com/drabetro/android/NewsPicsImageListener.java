/*
 * Keeps one picture page's spinner in step with the image loader. The spinner is shown when
 * loading starts and hidden on completion or failure; it is left unchanged on cancel. On failure a
 * short Toast on the detail's activity also names the failure type.
 */
package com.drabetro.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片集的图片加载监听器
 * @ClassName: NewsPicsImageListener
 */
class NewsPicsImageListener implements ImageLoadingListener {
    NewsPicsImageListener(NewsPicsPagerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    final NewsPicsPagerAdapter adapter;

    private final ProgressBar progressBar;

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
        // Each listed failure type maps to a fixed English message; any type not listed leaves
        // message null when the Toast is built.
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
        // The Toast's context comes from the adapter's detail, since this listener keeps only the
        // adapter and spinner.
        Toast.makeText(adapter.detail.activity, message, Toast.LENGTH_SHORT).show();

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

}
