/*
 * Opens the image menu when an image slot on the sign-up detail screen is tapped. A fresh
 * ImagePickDialogListener bound to the tapped view is stored on the activity before the dialog is
 * shown, so the menu choice applies to this slot. Slots that already hold an image get the
 * long-press menu array, and empty slots get the plain one.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.view.View;

import com.drabetro.ui.DrabeTroImageView;

class ImageClickListener implements View.OnClickListener {
    final SignUpDetailHandler imageAdapter;
    private final DrabeTroImageView imageView;

    ImageClickListener(SignUpDetailHandler imageAdapter1, DrabeTroImageView imageView1) {
        imageAdapter = imageAdapter1;
        imageView = imageView1;
    }

    @Override
    public void onClick(View view) {
        // Replacing the stored listener on every tap makes only the latest tapped view the target.
        imageAdapter.detailActivity.imageDialogListener = new ImagePickDialogListener(imageAdapter.detailActivity, imageView);
        if (imageView.isHasImage()) {
            new AlertDialog.Builder(imageAdapter.detailActivity.activity)
                    .setTitle(imageAdapter.detailActivity.activity.getString(R.string.image_dialog_title))
                    .setItems(R.array.choose_image_menu_long_press, imageAdapter.detailActivity.imageDialogListener).show();
        } else {
            new AlertDialog.Builder(imageAdapter.detailActivity.activity)
                    .setTitle(imageAdapter.detailActivity.activity.getString(R.string.image_dialog_title))
                    .setItems(R.array.choose_image_menu, imageAdapter.detailActivity.imageDialogListener).show();
        }
    }
}
