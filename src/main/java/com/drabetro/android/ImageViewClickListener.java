/*
 * Opens the image menu for one image view when it is tapped. Each click installs a fresh
 * ImagePickDialogListener on the detail activity, then shows a dialog whose menu items depend on
 * whether the view already holds an image.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.view.View;

import com.drabetro.ui.DrabeTroImageView;

class ImageViewClickListener implements View.OnClickListener {
    final SignUpDetailHandler owner;
    private final DrabeTroImageView imageView;

    ImageViewClickListener(SignUpDetailHandler owner, DrabeTroImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // Stored on the activity before the dialog is built, so the chosen item is handled for
        // this view, replacing the listener an earlier tap installed.
        owner.detailActivity.imageDialogListener = new ImagePickDialogListener(owner.detailActivity, imageView);
        if(imageView.isHasImage()) {
            (new AlertDialog.Builder(owner.detailActivity.activity)).setTitle(owner.detailActivity.activity.getString(R.string.image_save)).setItems(R.array.choose_image_menu_long_press, owner.detailActivity.imageDialogListener).show();
        }
        else {
            (new AlertDialog.Builder(owner.detailActivity.activity)).setTitle(owner.detailActivity.activity.getString(R.string.image_save)).setItems(R.array.choose_image_menu, owner.detailActivity.imageDialogListener).show();
        }
    }
}
