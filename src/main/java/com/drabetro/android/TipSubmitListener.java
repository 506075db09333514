/*
 * Stores the response string of the tip form request through saveBrokeInfo; errors are ignored, so
 * nothing is saved in that case.
 */
package com.drabetro.android;

import com.android.volley.VolleyError;
import com.drabetro.network.volley.ResponseCallback;
import com.drabetro.util.CommonUtils;

class TipSubmitListener implements ResponseCallback{

    final SplashActivity activity;

    TipSubmitListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onError(VolleyError error, int code) {
    }

    public <T> void onSuccess(T result, int code) {
        // The timestamp log marks when the form arrived.
        CommonUtils.logMessage("爆料的表单" + System.currentTimeMillis());
        CommonUtils.saveBrokeInfo(this.activity.activity, (String)result);
    }
}
