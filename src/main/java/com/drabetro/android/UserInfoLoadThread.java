/*
 * Downloads the user's avatar into local storage on a worker thread, stores the result in
 * owner.userData and posts code 0 to the owner's handler. Failures are only printed, and with no
 * network nothing is downloaded or posted.
 */
package com.drabetro.android;

import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

class UserInfoLoadThread extends Thread {
    final DrabeTroCenterMessage owner;
    private final UserInfo userInfo;

    UserInfoLoadThread(DrabeTroCenterMessage b,
                       UserInfo userInfo) {
        owner = b;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        try {
            if (CommonUtils.isNetworkAvailable(owner.activity)) {
                try {
                    owner.userData = FileBitmapUtils
                            .downloadToHome(userInfo
                                    .getAvatar());
                    CommonUtils.sendMessage(owner.handler, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
