/*
 * Runnable that logs in with the given account and password. It keeps the returned store in the
 * activity's userInfoStore field and then posts message 1 to the activity's handler.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class LoginTask implements Runnable {
    private final String account;
    private final String password;
    final DrabeTroLoginActivity loginActivity;

    LoginTask(DrabeTroLoginActivity activity, String account, String password) {
        this.account = account;
        this.password = password;
        loginActivity = activity;
    }

    @Override
    public void run() {
        try {
            // No network check precedes this call. On NoMoreDataException the stack trace is
            // printed and message 4 shows the network error.
            loginActivity.userInfoStore = DrabeTro.getEngine().getPassword(account, password);
            CommonUtils.sendMessage(loginActivity.handler,
                    1);
        } catch (NoMoreDataException e) {
            e.printStackTrace();
            CommonUtils.sendMessage(loginActivity.handler, 4);
        }
    }
}
