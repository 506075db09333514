/*
 * Handles the choice list of an image-picking dialog for one image view on the sign-up screen.
 * Index 0 launches the camera with request code 0, and index 1 a gallery or document picker with
 * request code 1. Index 2 asks for confirmation before ClearImageClickListener empties the view,
 * and any other index just dismisses the dialog. Both launches go through startActivityForResult
 * on the sign-up screen.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.drabetro.ui.DrabeTroImageView;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;

class ImagePickDialogListener implements DialogInterface.OnClickListener{

    final DrabeTroActionSignUpDetail detail;
    DrabeTroImageView imageView;

    public ImagePickDialogListener(DrabeTroActionSignUpDetail detail, DrabeTroImageView imageView) {
        this.detail = detail;
        this.imageView = imageView;
    }

    private void openGallery() {
        Intent intent = new Intent();
        // API 19 and above use the document picker (OPEN_DOCUMENT); older versions use
        // GET_CONTENT.
        if (Build.VERSION.SDK_INT >= 19) {
            intent.setAction("android.intent.action.OPEN_DOCUMENT");
        } else {
            intent.setAction("android.intent.action.GET_CONTENT");
        }

        // OPENABLE limits the choices to items that can be opened as a stream.
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        this.detail.startActivityForResult(Intent.createChooser(intent, this.detail.activity.getString(R.string.signup_pick_image)), 1);
    }

    private void openCamera(ImagePickDialogListener listener) {
        Intent intent;
        if(!FileBitmapUtils.isSdCardMounted()) {
            CommonUtils.showLongToast(this.detail.activity, this.detail.activity.getString(R.string.title_no_sdcard));
        } else {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The current time in milliseconds names the photo, for example 12345 gives
            // "12345.jpg", so each shot gets its own file.
            String fileName = System.currentTimeMillis() + ".jpg";

            try {
                String path = FileBitmapUtils.buildCachePath(fileName);
                Uri uri = Uri.fromFile(new File(path));
                // The path is stored on the image view before the camera runs, because the capture
                // is written to that file through the "output" extra.
                listener.imageView.setImagePath(path);
                intent.putExtra("output", uri);
            } catch (FileNotFoundException e) {
                // If the cache path cannot be built, the camera still starts, but without an
                // output file and without a stored path.
                ;
            }

            this.detail.startActivityForResult(intent, 0);
        }

    }

    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case 0:
                this.openCamera(this);
                break;
            case 1:
                this.openGallery();
                break;
            case 2:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.detail.activity);
                builder.setTitle(this.detail.getString(R.string.string_notice));
                builder.setMessage(this.detail.activity.getString(R.string.message_imagedel_confirm));
                // The confirm listener gets this object so it can reach the same image view.
                builder.setPositiveButton(this.detail.activity.getString(R.string.string_yes), new ClearImageClickListener(this));
                builder.setNegativeButton(this.detail.activity.getString(R.string.string_no), null);
                builder.create().show();
                break;
            default:
                dialog.dismiss();
        }

    }
}
