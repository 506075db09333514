/*
 * Handles a three-item photo menu: item 0 launches the camera, item 1 opens an image picker, and
 * item 2 asks for confirmation before clearing the profile. The confirm and cancel buttons are
 * handled by ClearProfileListener and CancelDialogListener, each given this listener. Any other
 * index only dismisses the dialog. Results return to the owner under request code 0 for the camera
 * and 1 for the picker.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import com.drabetro.util.FileBitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final DrabeTroCenterMessage owner;
    /**
     * Starts as an empty string and is read or written only through its accessors; the camera's
     * file path is stored on owner.photoPicker instead.
     */
    private String photoPath;

    PhotoSourceDialogListener(DrabeTroCenterMessage b) {
        owner = b;
        setPhotoPath("");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                openCamera();
                break;
            case 1:
                pickFromGallery();
                break;
            case 2:
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.activity);
                dialogBuilder.setTitle(owner.getString(R.string.confirm_delete));
                dialogBuilder.setMessage(owner.activity.getString(R.string.clear_profile));
                // Setting OK Button
                dialogBuilder.setPositiveButton(owner.getString(R.string.confirm_ok),
                        new ClearProfileListener(this));
                // Setting Cancel Button
                dialogBuilder.setNegativeButton(owner.getString(R.string.confirm_cancel),
                        new CancelDialogListener(this));
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
                break;
            default:
                dialog.dismiss();
        }
    }

    private void openCamera() {
        // Without mounted external storage the camera is never launched, and a toast is shown
        // instead.
        if (!FileBitmapUtils.isSdCardMounted()) {
            Toast.makeText(owner.activity,
                    owner.getString(R.string.no_memory_card), Toast.LENGTH_LONG).show();
        } else {
            Intent cameraInt = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture file is named after the current time in milliseconds (a time of 1234
            // gives 1234.jpg). Its cache path is recorded on owner.photoPicker and passed to the
            // camera as EXTRA_OUTPUT.
            String newFileName = System.currentTimeMillis()
                    + ".jpg";
            try {
                String cacheFilePath = FileBitmapUtils.buildCachePath(newFileName);
                Uri fileUri = Uri.fromFile(new File(cacheFilePath));
                owner.photoPicker.setPhotoPath(cacheFilePath);
                cameraInt.putExtra(MediaStore.EXTRA_OUTPUT,
                        fileUri);
            } catch (FileNotFoundException e) {
                Toast.makeText(owner.activity,
                        owner.getString(R.string.no_memory_card), Toast.LENGTH_LONG).show();
                return;
            }
            owner.startActivityForResult(cameraInt, 0);
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent();

        // From KitKat on the picker uses ACTION_OPEN_DOCUMENT, older versions use
        // ACTION_GET_CONTENT. Both are limited to openable image types and wrapped in a chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        Intent galleryIntent = Intent.createChooser(intent,
                owner.activity.getString(R.string.choice_picture));
        owner.startActivityForResult(galleryIntent, 1);
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
