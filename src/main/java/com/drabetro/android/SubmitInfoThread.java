/*
 * Sends the edited profile fields to the engine's updateMember from a worker thread and reports
 * back through the owner's handler.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class SubmitInfoThread extends Thread {
    final DrabeTroCenterMessage owner;
    private final String account;
    private final String password;
    private final String title;
    private final String content;
    private final String avatar;
    private final String address;

    /**
     * Stores gender in title, birthday in content, file in avatar and browsePath in address. run
     * passes account, the saved user auth, password, title, content, address and then avatar, in
     * that order.
     */
    SubmitInfoThread(DrabeTroCenterMessage a, String name, String key, String gender,
                     String birthday, String file,
                     String browsePath) {
        owner = a;
        account = name;
        password = key;
        title = gender;
        content = birthday;
        avatar = file;
        address = browsePath;
    }

    @Override
    public void run() {
        // With a network, the reply goes into owner.userJson and code 1 is posted; without one,
        // code 4 is posted. A NoMoreDataException is only printed, so no message is posted in that
        // case.
        if (CommonUtils.isNetworkAvailable(owner.activity)) {
            try {
                owner.userJson = DrabeTro
                        .getEngine().updateMember(
                                owner.activity, account, CommonUtils
                                        .getUserInfo(owner.activity).getUserAuth(),
                                password, title, content, address,
                                avatar);
                CommonUtils.sendMessage(owner.handler, 1);
            } catch (NoMoreDataException e) {
                e.printStackTrace();
            }
        } else {
            CommonUtils.sendMessage(owner.handler, 4);
        }
    }
}
