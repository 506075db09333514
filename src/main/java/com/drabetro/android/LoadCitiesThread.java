/*
 * Background thread that loads the city index from the engine, clears the saved
 * weather-city-changed flag, and then posts message 1 to loadHandler.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

public class LoadCitiesThread extends Thread {

	final DrabeTroChooseCity host;

	public LoadCitiesThread(DrabeTroChooseCity drabeTroChooseCity) {
		host = drabeTroChooseCity;
	}

	@Override
	public void run() {
		try {
			host.cityList = DrabeTro.getEngine().getWeatherIndex(
					host.activity);
			CommonUtils.saveWeatherCityChanged(host.activity, false);
			CommonUtils.sendMessage(host.loadHandler, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
