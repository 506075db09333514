/*
 * Reads the saved weather JSON on a background thread, then either shows it with message 1 or asks
 * for a network fetch with message 3.
 */
package com.drabetro.android.newhome;

import com.drabetro.model.WeatherInfo;
import com.drabetro.util.CommonUtils;

import org.json.JSONObject;

class WeatherLoadTask implements Runnable {
	final DrabeTroWeatherActivity activity;

	WeatherLoadTask(DrabeTroWeatherActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String json = CommonUtils.getWeatherInfo(activity.activity);
			if (!CommonUtils.isEmptyString(json)) {
				JSONObject jsonObject = new JSONObject(json);
				// The cached JSON must carry a true state flag and a data object; otherwise
				// loadFailed is set.
				boolean state = jsonObject.getBoolean("state");
				if (state) {
					JSONObject object = jsonObject.getJSONObject("data");
					activity.weatherData = new WeatherInfo(object);
					// If parsing gives an empty WeatherInfo, loadFailed keeps its previous value,
					// false at first, so message 1 is still sent.
					if (!CommonUtils.isEmptyValue(activity.weatherData)) {
						activity.loadFailed=false;
					}
				}else{
					activity.loadFailed=true;
				}
			}else{
				activity.loadFailed=true;
			}
			if (activity.loadFailed) {
				CommonUtils.sendMessage(activity.handler,
						3);
			} else {
				CommonUtils.sendMessage(activity.handler, 1);
			}
		} catch (Exception e) {
			// Bad JSON or missing keys fall back to a network fetch.
			CommonUtils.sendMessage(activity.handler, 3);
		}
	}
}
