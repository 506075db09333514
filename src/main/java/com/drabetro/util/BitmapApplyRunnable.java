/*
 * Runs on the UI thread to show a downloaded bitmap in an image view whose tag under
 * R.string.pic_loading_tag holds its progress bar. ImageLoadTask posts it for GROUPSINGLE images.
 */
package com.drabetro.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import com.drabetro.android.R;

class BitmapApplyRunnable implements Runnable {
    private final ImageView imageView;
    private final Bitmap bitmap;

    BitmapApplyRunnable(ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The progress bar must have been stored in this tag beforehand, because both branches
        // below use it.
        ProgressBar progressBar = (ProgressBar) imageView.getTag(R.string.pic_loading_tag);
        if (bitmap != null) {

            imageView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
            imageView.setScaleType(ScaleType.FIT_CENTER);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            imageView.setScaleType(ScaleType.FIT_CENTER);
        }
    }
}
