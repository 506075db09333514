/*
 * Runnable that uploads a photo file as the user's avatar, using the auth value from the saved
 * user info. A non-empty reply gets the local photo path, is saved to the user preferences, and
 * message 1 is posted. An empty reply posts 2. Engine exceptions print their trace and also post
 * 2.
 */
package com.drabetro.android;

import com.drabetro.exception.CmsException;
import com.drabetro.exception.HttpStatusException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

import java.io.File;

class UploadPhotoTask implements Runnable {
    private final File photoFile;
    final DrabeTroMe meActivity;

    UploadPhotoTask(DrabeTroMe me, File file){
        meActivity = me;
        this.photoFile = file;
    }

    @Override
    public void run() {
        try {
            UserInfo userInfo = CommonUtils.getUserInfo(meActivity.activity);
            UserInfo newUserInfo = DrabeTro.getEngine().uploadAvatar(photoFile, userInfo.getUserAuth());

            if (!CommonUtils.isEmptyValue(newUserInfo)) {
                // The local file path is set before saving, so the stored preferences point at
                // this photo file.
                newUserInfo.setCacheKey(photoFile.getAbsolutePath());

                CommonUtils.saveUserPrefs(meActivity.activity, newUserInfo);

                CommonUtils.sendMessage(meActivity.handler,
                        1);
            } else {
                CommonUtils.sendMessage(meActivity.handler,
                        2);
            }
        } catch (NoMoreDataException e) {
            e.printStackTrace();
            CommonUtils.sendMessage(meActivity.handler,
                    2);
        } catch (CmsException e) {
            e.printStackTrace();
            CommonUtils.sendMessage(meActivity.handler,
                    2);
        }

    }
}
