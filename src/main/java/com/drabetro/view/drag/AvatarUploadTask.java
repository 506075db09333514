/*
 * Uploads an avatar file with the saved user's auth token on a worker thread and reports back only
 * through the fragment's handler: message 1 after the returned user info is saved, message 2 on an
 * empty result or on either engine exception.
 */
package com.drabetro.view.drag;

import com.drabetro.android.DrabeTro;
import com.drabetro.exception.CmsException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;

import java.io.File;

class AvatarUploadTask implements Runnable {
    private final File file;
    final HomeMenuFragment fragment;

    AvatarUploadTask(HomeMenuFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            final UserInfo userInfo = CommonUtils.getUserInfo(fragment.activity);
            UserInfo resultUserInfo = DrabeTro.getEngine().uploadAvatar(file, userInfo.getUserAuth());

            if (!CommonUtils.isEmptyValue(resultUserInfo)) {
                // The returned user info replaces the saved one, with the uploaded file's absolute
                // path as its cache key; ClearAvatarListener later resets that key to empty.
                resultUserInfo.setCacheKey(file.getAbsolutePath());
                CommonUtils.saveUserPrefs(fragment.activity, resultUserInfo);

                // Views are not touched here; MenuHandler shows the toast and refreshes the header
                // on the handler's thread.
                CommonUtils.sendMessage(fragment.handler, 1);
            } else {
                CommonUtils.sendMessage(fragment.handler, 2);
            }
        } catch (NoMoreDataException e) {
            e.printStackTrace();
            CommonUtils.sendMessage(fragment.handler, 2);
        } catch (CmsException e) {
            e.printStackTrace();
            CommonUtils.sendMessage(fragment.handler, 2);
        }
    }
}
