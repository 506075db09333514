/*
 * Fetches weather for one city id and name on its own thread and reports the outcome to the
 * activity's handler. It posts 1 after a non-empty result is stored in weatherData and queued for
 * saving, 2 for an empty result or any exception, and 4 when no network is available.
 */
package com.drabetro.android.newhome;

import com.drabetro.android.DrabeTro;
import com.drabetro.util.CommonUtils;

public class WeatherFetchThread extends Thread {
	final DrabeTroWeatherActivity activity;
	String cityId, cityName;

	public WeatherFetchThread(DrabeTroWeatherActivity activity,
			String cityId, String cityName) {
		super();
		this.activity = activity;
		this.cityId = cityId;
		this.cityName = cityName;
	}

	@Override
	public void run() {
		try {
			if (CommonUtils.isNetworkAvailable(activity.activity)) {
				// weatherData is replaced before any message is sent, even when the result turns
				// out empty.
				activity.weatherData = DrabeTro.getEngine()
						.getWeather(activity.activity,
								cityId, cityName);
				if (!CommonUtils.isEmptyValue(activity.weatherData)) {
					CommonUtils.asyncSaveWeatherInfo(activity.weatherData,
							activity.activity);
					CommonUtils.sendMessage(activity.handler,
							1);
				} else {
					CommonUtils.sendMessage(activity.handler,
							2);
				}
			} else {
				CommonUtils.sendMessage(activity.handler,
						4);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.sendMessage(activity.handler,
					2);
		}
	}
}
