/*
 * Confirm action for removing the avatar. It resets the activity's avatarChanged flag, saves an
 * empty avatar path into the stored user info, and clears the bitmap shown in the avatar image
 * view.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

class ClearPhotoListener implements DialogInterface.OnClickListener {
    final PhotoPickerDialogListener picker;

    ClearPhotoListener(PhotoPickerDialogListener picker){
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.meActivity.avatarChanged = false;
        UserInfo userInfo = CommonUtils.getUserInfo(picker.meActivity.activity);
        userInfo.setAvatar("");
        CommonUtils.saveUserPrefs(picker.meActivity.activity, userInfo);

        picker.meActivity.avatarImage.setImageBitmap(null);
    }
}
