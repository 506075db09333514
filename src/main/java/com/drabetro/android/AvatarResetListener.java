/*
 * Resets the avatar after the user confirms: clears the activity's avatarChanged flag, saves the
 * stored user info with an empty cache key, and removes the image from avatarView.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

class AvatarResetListener implements DialogInterface.OnClickListener {
    final PhotoHelper avatarPicker;

    AvatarResetListener(PhotoHelper avatarPicker1) {
        avatarPicker = avatarPicker1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        avatarPicker.settingActivity.avatarChanged = false;
        UserInfo userInfo = CommonUtils.getUserInfo(avatarPicker.settingActivity.activity);
        // An empty cache key drops the link to the local avatar file that AvatarUploadTask stored.
        userInfo.setCacheKey("");
        CommonUtils.saveUserPrefs(avatarPicker.settingActivity.activity, userInfo);
        avatarPicker.settingActivity.avatarView.setImageBitmap(null);
    }
}
