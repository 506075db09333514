/*
 * Push-registration callback for the splash screen that only logs. Failures are logged with the
 * token, error code and message, and successes with the token; the success flag is not logged.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;
import com.tencent.android.tpush.XGIOperateCallback;

class SplashPushRegisterCallback implements XGIOperateCallback{

    final SplashActivity activity;

    SplashPushRegisterCallback(SplashActivity activity) {
        this.activity = activity;
    }

    public void onFail(Object token, int errCode, String msg) {
        CommonUtils.logMessage("+++ register push fail. token:" + token + ", errCode:" + errCode + ",msg:" + msg);
    }

    public void onSuccess(Object token, int flag) {
        CommonUtils.logMessage("+++ register push sucess. token:" + token);
    }
}
