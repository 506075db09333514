/*
 * Clears the avatar once the user confirms: resets avatarChanged, empties the saved user's cache
 * key, writes the user info back and blanks the header image.
 */
package com.drabetro.view.drag;

import android.content.DialogInterface;

import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

class ClearAvatarListener implements DialogInterface.OnClickListener {
    final AvatarPickerListener picker;

    ClearAvatarListener(AvatarPickerListener picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.fragment.avatarChanged = false;

        UserInfo userInfo = CommonUtils.getUserInfo(picker.fragment.activity);
        userInfo.setCacheKey("");
        CommonUtils.saveUserPrefs(picker.fragment.activity, userInfo);
        picker.fragment.avatarImage.setImageBitmap(null);
    }
}
