/*
 * Volley response handler for the weather request that WeatherPopup starts, and it always clears
 * the popup's loading flag. On success with a true state it saves the raw JSON and the refresh
 * time, then binds the data object. On a network or JSON failure it hides the weather panel and
 * shows the error status. Clearing loading is what lets a later tap on the status panel retry.
 */
package com.drabetro.android.tab;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.drabetro.android.R;
import com.drabetro.exception.ApiException;
import com.drabetro.model.WeatherInfo;
import com.drabetro.network.volley.ResponseCallback;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeatherLoadCallback implements ResponseCallback {
    final WeatherPopup owner;

    WeatherLoadCallback(WeatherPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onError(VolleyError volleyError, int requestCode) {
        ToastUtils.showToastText(owner.activity, owner.activity
                .getString(R.string.network_link_error));
        owner.loading = false;
        owner.weatherLayout.setVisibility(View.INVISIBLE);
        owner.setStatus(R.drawable.progress_error,
                R.string.floatingview_error);
    }

    @Override
    public <T> void onSuccess(T rawResult, int responseCode) {
        CommonUtils.logMessage("加载后" + System.currentTimeMillis());
        try {
            // Cleared before parsing, so a failed parse still allows a retry.
            owner.loading = false;
            String rawJson = (String) rawResult;
            JSONObject json = new JSONObject(rawJson);
            // A false state leaves the popup showing the status that loadWeather set.
            if (json.getBoolean("state")) {
                CommonUtils.saveWeatherInfo((Context) owner.activity, rawJson);
                CommonUtils.saveRefreshWeatherTime(owner.activity,
                        System.currentTimeMillis());
                owner.bindWeather(new WeatherInfo(json.getJSONObject("data")));
            }
        } catch (JSONException ex) {
            owner.weatherLayout.setVisibility(View.INVISIBLE);
            owner.setStatus(R.drawable.progress_error,
                    R.string.floatingview_error);
        } catch (ApiException ex) {
        }
    }
}
