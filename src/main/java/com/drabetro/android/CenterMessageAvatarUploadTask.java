/*
 * Runs as a Runnable that uploads a picked image file as the user's avatar and reports back
 * through the owning screen's handler. It sends code 2 once the returned avatar has been stored in
 * the saved user prefs. It sends code 3 when the engine returns an empty result or throws
 * NoMoreDataException or CmsException.
 */
package com.drabetro.android;

import com.drabetro.exception.CmsException;
import com.drabetro.exception.HttpStatusException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

import java.io.File;

/**
 * Background task to asynchronously upload the avatar
 *
 */
class CenterMessageAvatarUploadTask implements Runnable {
    final DrabeTroCenterMessage owner;
    private final File imageFile;

    CenterMessageAvatarUploadTask(DrabeTroCenterMessage b, File file) {
        owner = b;
        imageFile = file;
    }

    @Override
    public void run() {
        try {
            UserInfo userInfo = CommonUtils.getUserInfo(owner.activity);
            // The upload is authorized with the auth value of the user stored in prefs.
            UserInfo msg = DrabeTro.getEngine().uploadAvatar(
                    imageFile, userInfo.getUserAuth());
            if (!CommonUtils.isEmptyValue(msg)) {
                userInfo.setAvatar(msg.getAvatar());
                System.out.println("file.getAbsolutePath()"
                        + imageFile.getAbsolutePath());
                // Prefs are saved before message 2 is sent, so the new avatar is already stored by
                // the time the handler receives it.
                CommonUtils.saveUserPrefs(owner.activity, userInfo);
                CommonUtils.sendMessage(owner.handler, 2);
            } else {
                CommonUtils.sendMessage(owner.handler, 3);
            }

        } catch (NoMoreDataException e) {
            e.printStackTrace();
            CommonUtils.sendMessage(owner.handler, 3);
        } catch (CmsException e) {
            e.printStackTrace();
            CommonUtils.sendMessage(owner.handler, 3);
        }
    }
}
