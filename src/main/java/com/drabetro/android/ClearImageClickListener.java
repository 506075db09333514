/*
 * Runs on confirmed image removal and puts the picker's image view back to its empty state. It
 * clears the bitmap, the stored path and the has-image flag, restores the placeholder background
 * and hides the delete control.
 */
package com.drabetro.android;

import android.content.DialogInterface;
import android.view.View;

class ClearImageClickListener implements DialogInterface.OnClickListener {

    final ImagePickDialogListener pickListener;

    ClearImageClickListener(ImagePickDialogListener pickListener) {
        this.pickListener = pickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.pickListener.imageView.setHasImage(false);
        this.pickListener.imageView.getImageView().setImageBitmap(null);
        this.pickListener.imageView.getImageView().setBackgroundResource(R.drawable.pickimg);
        this.pickListener.imageView.setImagePath("");
        this.pickListener.imageView.getImageViewDel().setVisibility(View.GONE);
    }
}
