/*
 * Thread that asks the engine to reset the login for an account and password when a network is
 * available. It stores the JSON reply in the activity's userJson and posts message 0 on success.
 * Without a network it posts 4.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class ResetLoginTask extends Thread {
    private final String account;
    private final String password;
    final DrabeTroLoginActivity loginActivity;

    ResetLoginTask(DrabeTroLoginActivity activity, String account, String password) {
        this.account = account;
        this.password = password;
        loginActivity = activity;
    }

    @Override
    public void run() {
        if (CommonUtils.isNetworkAvailable(loginActivity.activity)) {
            try {
                loginActivity.userJson = DrabeTro.getEngine().login(account, password);
                CommonUtils.sendMessage(loginActivity.handler,
                        0);
            } catch (NoMoreDataException e) {
                e.printStackTrace();
                CommonUtils.sendMessage(loginActivity.handler, 4);
            }
        } else {
            CommonUtils.sendMessage(loginActivity.handler,
                    4);
        }
    }
}
