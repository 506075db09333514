/*
 * Retries the image load by calling the viewer's loadImage; SingleImageHandler runs it on a new
 * thread after a first failure.
 */
package com.drabetro.android;

class SingleImageRetryRunnable implements Runnable {
    final SingleImageHandler handler;

    SingleImageRetryRunnable(SingleImageHandler handler1) {
        handler = handler1;
    }

    @Override
    public void run() {
        handler.singleImageActivity.loadImage();
    }
}
