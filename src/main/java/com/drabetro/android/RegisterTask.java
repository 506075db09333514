/*
 * Background thread that registers an account with the engine and stores the JSON reply on the
 * login activity. It reports the outcome through the activity's handler: message 2 on success, 3
 * when the engine throws NoMoreDataException, and 4 when no network is available.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class RegisterTask extends Thread {
    private final String account;
    private final String password;
    private final String extra;
    final DrabeTroLoginActivity loginActivity;

    RegisterTask(DrabeTroLoginActivity activity, String account, String password,
                 String extra) {
        loginActivity = activity;
        this.account = account;
        this.password = password;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (CommonUtils.isNetworkAvailable(loginActivity.activity)) {
            try {
                // userJson is assigned before message 2 is posted, so the handler can read the
                // reply when it gets that code.
                loginActivity.userJson = DrabeTro.getEngine().registerByMobile(account, password,
                        extra);
                CommonUtils
                        .sendMessage(loginActivity.handler, 2);
            } catch (NoMoreDataException e) {
                e.printStackTrace();

                CommonUtils.sendMessage(loginActivity.handler,
                        3);
            }
        } else {
            CommonUtils.sendMessage(loginActivity.handler,
                    4);
        }
    }
}
