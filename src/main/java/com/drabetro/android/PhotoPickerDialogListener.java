/*
 * Click handler for the avatar options dialog. Item 0 starts the camera, item 1 opens an image
 * picker, item 2 asks for confirmation before clearing the avatar, and any other item dismisses
 * the dialog. Camera and picker are started on the profile activity with request codes 0 and 1, so
 * its result handling can tell them apart. The capture path is recorded on the activity's
 * photoCapture, not in this instance's path field.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;

class PhotoPickerDialogListener implements DialogInterface.OnClickListener {
    private String path;
    final DrabeTroMe meActivity;

    PhotoPickerDialogListener(DrabeTroMe me){
        meActivity = me;
        this.path = "";
    }

    private void takePhoto(){
        // Without a mounted SD card only a toast appears and the camera is not started.
        if(!FileBitmapUtils.isSdCardMounted()){
            ToastUtils.showLongToastRes(meActivity.activity,
                    R.string.InsertSD);
        }else {
            Intent takePhotoIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            // A millisecond timestamp names each capture, for example 1234567890123.jpg, so
            // separate shots get separate files.
            String fileName = System.currentTimeMillis() + ".jpg";

            try {
                String filePath = FileBitmapUtils
                        .buildCachePath(fileName);

                File photoFile = new File(filePath);
                Uri photoUri = Uri.fromFile(photoFile);

                // The path is kept before the camera starts. With EXTRA_OUTPUT set, the camera
                // writes the image to that file, so the result handler needs the stored path to
                // find it.
                meActivity.photoCapture.setPath(filePath);

                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoUri);
            } catch (FileNotFoundException e) {
                // the camera is started without an output file
            }

            meActivity.startActivityForResult(takePhotoIntent,
                    0);
        }
    }

    private void pickFromGallery(){
        Intent vIntent = new Intent();

        // API 19 and later use ACTION_OPEN_DOCUMENT. Older versions use ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= 19) {
            vIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            vIntent.setAction(Intent.ACTION_GET_CONTENT);
        }
        // CATEGORY_OPENABLE limits results to items that can be opened as a stream. The chooser
        // title comes from a string resource.
        vIntent.addCategory(Intent.CATEGORY_OPENABLE);
        vIntent.setType("image/*");
        meActivity.startActivityForResult(Intent.createChooser(vIntent,
                meActivity.activity.getString(R.string.ChoosePhoto)),
                1);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                takePhoto();
            }
            break;
            case 1:

                pickFromGallery();
                break;
            case 2:

                // The positive button clears the avatar through ClearPhotoListener. The negative
                // button's listener does nothing, so the confirmation just closes.
                AlertDialog.Builder drabeTroDialog = new AlertDialog.Builder(meActivity.activity);
                drabeTroDialog.setTitle(meActivity.getString(R.string.WenXinTip));
                drabeTroDialog.setMessage(meActivity.activity.getString(
                        R.string.SureToClearPhoto));
                drabeTroDialog.setPositiveButton(meActivity.getString(R.string.sure),
                        new ClearPhotoListener(this));
                drabeTroDialog.setNegativeButton(meActivity.getString(R.string.cancel),
                        new PhotoPickerCancelListener(this));
                drabeTroDialog.create().show();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

}
