/*
 * UI-thread step that ImageLoadTask posts for every image type except GROUPSINGLE: it sets the
 * bitmap, if there is one, and stretches it to fill the view with FIT_XY.
 */
package com.drabetro.util;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * Displays bitmap in the UI thread when download complete
 */
class BitmapFitRunnable implements Runnable {
    private final Bitmap bitmap;
    private final ImageView imageView;

    BitmapFitRunnable(Bitmap bitmap, ImageView imageView) {
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ScaleType.FIT_XY);
        } else {
            // A null bitmap leaves the view's current image in place but still switches the view
            // to FIT_XY.
            imageView.setScaleType(ScaleType.FIT_XY);
        }
    }
}
