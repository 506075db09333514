/*
 * Acts on the avatar options dialog by item index: 0 launches the camera, 1 an image chooser, 2 a
 * confirmation before clearing, and any other index dismisses the dialog. Camera and gallery
 * launches go through the fragment's startActivityForResult with request codes 0 and 1, which
 * HomeMenuFragment.onActivityResult uses to decide how to read the result. The camera's output
 * path is stored before launch, because request 0 finds the photo only by reading it back through
 * getPendingPath.
 */
package com.drabetro.view.drag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.drabetro.android.R;
import com.drabetro.util.FileBitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;

class AvatarPickerListener implements DialogInterface.OnClickListener {
    final HomeMenuFragment fragment;
    /**
     * Target file of the last camera launch; empty until one is built, and overwritten with the
     * gallery path when a gallery thumbnail loads.
     */
    private String pendingPath;

    AvatarPickerListener(HomeMenuFragment fragment) {
        this.fragment = fragment;
        pendingPath = "";
    }

    private void openCamera() {
        // Without mounted external storage there is no cache file to write, so only a hint toast
        // is shown.
        if (!FileBitmapUtils.isSdCardMounted()) {
            Toast.makeText(fragment.activity, fragment.getString(R.string.insert_sdcard), Toast.LENGTH_LONG).show();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture its own file name.
        String timeStamp = String.valueOf(System.currentTimeMillis()) + ".jpg";

        try {
            String absPath = FileBitmapUtils.buildCachePath(timeStamp);
            Uri imageUri = Uri.fromFile(new File(absPath));
            fragment.photoPicker.setPendingPath(absPath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } catch (FileNotFoundException e) {
        }

        // Request code 0 marks this as a camera result for onActivityResult.
        fragment.startActivityForResult(intent, 0);
    }

    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // Request code 1 marks a gallery result; the chooser lets any app that opens image content
        // answer.
        fragment.startActivityForResult(Intent.createChooser(galleryIntent, fragment.activity.getString(R.string.profile_action_picture)), 1);
    }

    public String getPendingPath() {
        return pendingPath;
    }

    public void setPendingPath(String pendingPath) {
        this.pendingPath = pendingPath;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                openCamera();
                break;
            case 1:
                openGallery();
                break;
            // Clearing asks for confirmation first: OK runs ClearAvatarListener, Cancel runs
            // CancelListener.
            case 2:
                AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.activity);
                dialog.setTitle(fragment.getString(R.string.hint));
                dialog.setMessage(fragment.activity.getString(R.string.profile_action_clear));
                dialog.setPositiveButton(fragment.getString(R.string.ok), new ClearAvatarListener(this));
                dialog.setNegativeButton(fragment.getString(R.string.cancel), new CancelListener(this));
                dialog.create().show();
                break;
            default:
                dialogInterface.dismiss();
        }
    }
}
