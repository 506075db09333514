/*
 * Handles the avatar menu on the settings screen: item 0 launches the camera, item 1 opens an
 * image picker, item 2 asks for confirmation before resetting the avatar, and any other item
 * closes the menu. Both launches go through the setting activity's startActivityForResult, with
 * request code 0 for the camera and 1 for the picker, so its result handling can tell them apart.
 * For camera shots the target file path is kept in avatarPath.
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

class PhotoHelper implements DialogInterface.OnClickListener {
    final DrabeTroSetting settingActivity;
    /**
     * Empty until a camera launch records a target path; the picker never sets it.
     */
    private String avatarPath;

    PhotoHelper(DrabeTroSetting settingActivity1) {
        settingActivity = settingActivity1;
        avatarPath = "";
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                takePhoto();
                break;
            }
            case 1: {
                pickImage();
                break;
            }
            case 2: {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(settingActivity.activity);
                dialogBuilder.setTitle(settingActivity.getString(R.string.hint_title));
                dialogBuilder.setMessage(settingActivity.activity.getString(R.string.reset_avatar_hint));
                // Confirming runs AvatarResetListener, which clears the stored avatar; cancelling
                // runs a listener that does nothing.
                dialogBuilder.setPositiveButton(settingActivity.getString(R.string.action_ok), new AvatarResetListener(this));
                dialogBuilder.setNegativeButton(settingActivity.getString(R.string.action_cancel), new NoOpDialogListener(this));
                dialogBuilder.create().show();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }

    private void takePhoto() {
        // The camera output goes to a cache path, so without mounted external storage the user
        // gets a toast and no camera starts.
        if (!FileBitmapUtils.isSdCardMounted()) {
            ToastUtils.showLongToastRes(settingActivity.activity, R.string.no_sdcard);
        } else {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A millisecond timestamp makes each shot's name distinct, for example "<millis>.jpg".
            String fileName = System.currentTimeMillis() + ".jpg";
            // If buildCachePath throws FileNotFoundException, the camera still starts but without
            // EXTRA_OUTPUT, and avatarPath keeps its previous value.
            try {
                String path = FileBitmapUtils.buildCachePath(fileName);
                File file = new File(path);
                Uri webUri = Uri.fromFile(file);
                // The path is stored through the activity's photoHelper field rather than through
                // this.
                settingActivity.photoHelper.setAvatarPath(path);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, webUri);
            } catch (FileNotFoundException e) {
            }
            settingActivity.startActivityForResult(photoIntent, 0);
        }
    }

    private void pickImage() {
        Intent getAlbum;
        // API 19 and later use the document picker, and older releases use ACTION_GET_CONTENT;
        // both are limited to openable image types.
        if (Build.VERSION.SDK_INT >= 19) {
            getAlbum = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        }
        getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
        getAlbum.setType("image/*");
        Intent wrapIntent = Intent.createChooser(getAlbum, settingActivity.activity.getString(R.string.choose_image_hint));
        settingActivity.startActivityForResult(wrapIntent, 1);
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String path) {
        this.avatarPath = path;
    }
}
