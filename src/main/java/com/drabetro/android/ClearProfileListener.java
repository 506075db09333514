package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

class ClearProfileListener implements DialogInterface.OnClickListener {

	final AvatarClickListener parent;

	ClearProfileListener(AvatarClickListener parent) {
		this.parent=parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.host.hasAvatar = false;
		UserInfo userInfo = CommonUtils
				.getUserInfo(parent.host.context);
		userInfo.setAvatar("");
		CommonUtils.saveUserInfo(parent.host.context,
				userInfo);
		parent.host.avatarView.setImageBitmap(null);
	}
}
