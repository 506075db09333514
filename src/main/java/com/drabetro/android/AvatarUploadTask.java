/*
 * Uploads a chosen avatar file on a worker thread using the stored user's auth. On success it
 * stores the returned user info with the file's path as its cache key. It posts 1 to
 * SettingHandler after saving, or 2 when the result is empty; that handler shows a toast and, for
 * 1, refreshes login state.
 */
package com.drabetro.android;

import com.drabetro.exception.CmsException;
import com.drabetro.exception.HttpStatusException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

import java.io.File;

class AvatarUploadTask implements Runnable {
    final DrabeTroSetting settingActivity;
    private final File file;

    AvatarUploadTask(DrabeTroSetting settingActivity1, File file1) {
        settingActivity = settingActivity1;
        file = file1;
    }

    @Override
    public void run() {
        try {
            UserInfo user = CommonUtils.getUserInfo(settingActivity.activity);
            UserInfo userInfo = DrabeTro.getEngine().uploadAvatar(file, user.getUserAuth());
            if (!CommonUtils.isEmptyValue(userInfo)) {
                // The local file path becomes the cache key, tying the saved user info to this
                // avatar file.
                userInfo.setCacheKey(file.getAbsolutePath());
                CommonUtils.saveUserPrefs(settingActivity.activity, userInfo);
                CommonUtils.sendMessage(settingActivity.handler, 1);
            } else {
                CommonUtils.sendMessage(settingActivity.handler, 2);
            }
        } catch (NoMoreDataException e) {
            // For any of these exceptions the error is printed and 2 is posted, so the screen
            // reports the failure.
            e.printStackTrace();
            CommonUtils.sendMessage(settingActivity.handler, 2);
        } catch (CmsException e) {
            e.printStackTrace();
            CommonUtils.sendMessage(settingActivity.handler, 2);
        }
    }
}
