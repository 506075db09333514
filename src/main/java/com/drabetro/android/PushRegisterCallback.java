/*
 * Receives the outcome of push registration and only logs it: success logs the returned data as
 * the token, and failure logs that data with the error code and message. No setting activity state
 * is touched.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;
import com.tencent.android.tpush.XGIOperateCallback;

class PushRegisterCallback implements XGIOperateCallback {
    final DrabeTroSetting settingActivity;

    PushRegisterCallback(DrabeTroSetting settingActivity1) {
        settingActivity = settingActivity1;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        CommonUtils.logMessage("+++ register push sucess. token:" + data);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        CommonUtils.logMessage("+++ register push fail. token:" + data
                + ", errCode:" + errCode + ",msg:"
                + msg);
    }
}
