/*
 * Tracks image loading for the single image viewer through the image loader's callbacks. The
 * progress bar shows when a load starts and hides on completion or failure, and a failure also
 * shows a short toast naming the fail reason. A cancelled load changes nothing, so the progress
 * bar keeps its current state.
 */
package com.drabetro.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final DrabeTroSingleImageShow singleImageActivity;

    ImageLoadListener(DrabeTroSingleImageShow singleImageActivity1) {
        singleImageActivity = singleImageActivity1;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        singleImageActivity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message = null;
        // Each listed reason type maps to a fixed English message; a type not listed leaves
        // message null.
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
            default:
                break;
        }

        // The toast uses the viewer's activity as its context.
        Toast.makeText(singleImageActivity.activity, message, Toast.LENGTH_SHORT).show();
        singleImageActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        singleImageActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
