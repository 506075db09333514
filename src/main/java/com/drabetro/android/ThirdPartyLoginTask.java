/*
 * Thread that signs in through a third-party account and uses the same message codes as
 * registration. The JSON reply goes into the activity's userJson. It posts message 2 on success, 3
 * on NoMoreDataException and 4 when offline. The field registerActivity holds the login activity
 * passed to the constructor.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class ThirdPartyLoginTask extends Thread {
    private final String account;
    private final String password;
    private final String extra;
    private final String extraInfo;
    final DrabeTroLoginActivity registerActivity;

    ThirdPartyLoginTask(DrabeTroLoginActivity activity, String account, String password,
                        String extra, String extraInfo) {
        registerActivity = activity;
        this.account = account;
        this.password = password;
        this.extra = extra;
        this.extraInfo = extraInfo;
    }

    @Override
    public void run() {
        if (CommonUtils.isNetworkAvailable(registerActivity.activity)) {
            try {
                // The second argument is always an empty string. Account, password, extra and
                // extraInfo fill the remaining slots in that order.
                registerActivity.userJson = DrabeTro.getEngine().loginThirdParty(account, "", password,
                        extra, extraInfo);
                CommonUtils.sendMessage(registerActivity.handler,
                        2);
            } catch (NoMoreDataException e) {
                e.printStackTrace();
                CommonUtils.sendMessage(registerActivity.handler,
                        3);
            }
        } else {
            CommonUtils.sendMessage(registerActivity.handler,
                    4);
        }
    }

}
