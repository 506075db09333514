/*
 * Handles the splash-screen config request. A successful response body is parsed as JSON; when its
 * state is true it becomes the activity's splashInfo, and code 8 is then posted to the activity's
 * handler. A network error or an unparsable response goes straight to the main activity.
 */
package com.drabetro.android;

import com.android.volley.VolleyError;
import com.drabetro.exception.ApiException;
import com.drabetro.model.AppConfig;
import com.drabetro.network.volley.ResponseCallback;
import com.drabetro.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SplashResponseListener implements ResponseCallback {

    final SplashActivity activity;

    SplashResponseListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onError(VolleyError error, int code) {
        this.activity.openMainActivity();
    }

    public <T> void onSuccess(T result, int code) {
        // Timestamps logged before and after the parse show how long it takes.
        CommonUtils.logMessage("加载后" + System.currentTimeMillis());

        try {
            String body = (String) result;
            JSONObject json = new JSONObject(body);
            if(json.getBoolean("state")) {
                this.activity.splashInfo = new AppConfig(json.getJSONObject("data"));
            }

            // Code 8 is posted even when state is false, in which case splashInfo keeps whatever
            // value it had.
            CommonUtils.sendMessage(this.activity.handler, 8);
            CommonUtils.logMessage("再次加载前" + System.currentTimeMillis());
        } catch (ApiException e) {
            this.activity.openMainActivity();
        } catch (JSONException e) {
            this.activity.openMainActivity();
        }

    }
}
