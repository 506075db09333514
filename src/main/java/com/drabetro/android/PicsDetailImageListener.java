/*
 * Keeps one page's loading spinner in step with the image loader. The spinner is shown when
 * loading starts and hidden on completion or failure; it is left as is on cancel. On failure a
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
 * 图组详细页面的图片加载监听器
 * @ClassName: PicsDetailImageListener
 */
class PicsDetailImageListener implements ImageLoadingListener {
    PicsDetailImageListener(PicsDetailPagerAdapter picsDetailPagerAdapter, ProgressBar progressBar) {
        this.adapter = picsDetailPagerAdapter;
        this.progressBar = progressBar;
    }

    final PicsDetailPagerAdapter adapter;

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
        // Each listed failure type maps to a fixed English message; a type not listed here leaves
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
        // The Toast's context is the activity reached through the adapter's detail, since the
        // listener holds no context of its own.
        Toast.makeText(adapter.detail.activity, message, Toast.LENGTH_SHORT).show();

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

}
