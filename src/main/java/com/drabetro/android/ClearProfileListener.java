/*
 * Dialog choice that removes the user's avatar: it clears the avatarChanged flag, saves the stored
 * user with an empty avatar, and blanks the avatar view.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

class ClearProfileListener implements DialogInterface.OnClickListener {

	final PhotoSourceDialogListener parent;

	ClearProfileListener(PhotoSourceDialogListener parent) {
		this.parent=parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.avatarChanged = false;
		UserInfo userInfo = CommonUtils
				.getUserInfo(parent.owner.activity);
		userInfo.setAvatar("");
		CommonUtils.saveUserPrefs(parent.owner.activity,
				userInfo);
		parent.owner.avatarView.setImageBitmap(null);
	}
}
