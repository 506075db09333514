/*
 * Response callback that saves the returned string with CommonUtils.saveBrokeInfo and then sends
 * code 6 to the owner's handler. onError is empty, so a failed request leaves both the stored info
 * and the handler untouched.
 */
package com.drabetro.android;

import com.android.volley.VolleyError;
import com.drabetro.network.volley.ResponseCallback;
import com.drabetro.util.CommonUtils;

class LoginRedirectCallback implements ResponseCallback {
    final DrabeTroBaoLiaoNew owner;

    LoginRedirectCallback(DrabeTroBaoLiaoNew b) {
        owner = b;
    }

    @Override
    public <T> void onSuccess(T response, int requestCode) {
        CommonUtils.saveBrokeInfo(owner.activity, (String) response);
        CommonUtils.sendMessage(owner.handler, 6);
    }

    @Override
    public void onError(VolleyError error, int requestCode) {
    }
}
