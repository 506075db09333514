/*
 * Callback for push-service registration that only logs the outcome. On failure it logs the token,
 * error code and message; on success it logs the token.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;
import com.tencent.android.tpush.XGIOperateCallback;

class MePushRegisterCallback implements XGIOperateCallback {
    final DrabeTroMe meActivity;

    MePushRegisterCallback(DrabeTroMe me){
        meActivity = me;
    }

    @Override
    public void onFail(Object token, int errCode, String msg) {
        CommonUtils.logMessage("+++ register push fail. token:" + token
                + ", errCode:" + errCode + ",msg:" + msg);
    }

    @Override
    public void onSuccess(Object token, int flag) {
        CommonUtils.logMessage("+++ register push sucess. token:" + token);
    }
}
