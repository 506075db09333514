/*
 * Confirm-button handler that overwrites the saved user prefs with an empty UserInfo and then
 * posts code 5 to the owner's handler.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

class ClearInfoClickListener implements DialogInterface.OnClickListener {
    final DrabeTroCenterMessage owner;

    ClearInfoClickListener(DrabeTroCenterMessage b) {
        owner = b;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonUtils.saveUserPrefs(owner.activity, new UserInfo());
        CommonUtils.sendMessage(owner.handler, 5);
    }
}
