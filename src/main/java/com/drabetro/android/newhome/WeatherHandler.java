/*
 * Runs on the main thread and turns the numbered messages from the weather threads and the refresh
 * button into view updates. Message 1 fills the screen from weatherData, 2 and 4 end a refresh
 * with 4 also showing a no-network toast, and 3 starts a new fetch for the saved city.
 */
package com.drabetro.android.newhome;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.android.R;
import com.drabetro.model.City;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

class WeatherHandler extends Handler {
	final DrabeTroWeatherActivity activity;

	WeatherHandler(DrabeTroWeatherActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The progress bar and spinner are stopped before the data check, so they stop even
			// when weatherData is null.
			activity.progressBar.setVisibility(View.GONE);
            activity.refreshIcon.clearAnimation();
			if (activity.weatherData != null) {
				// Failures setting the icon or background are caught, so the text fields below
				// still get filled.
				try {
					ThemeHelper
							.setIconLabelWithColor(
									activity.activity,
									activity.iconView,
									ThemeHelper
											.getIconRes(activity.weatherData
													.getIcon1()),
									R.color.colorWhite);
					CommonUtils.loadSplashImage(activity.activity,
							activity.rootView);
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.cityView.setText(activity.weatherData.getCity());
				activity.temperatureView.setText(activity.weatherData.getDay0());
				activity.descriptionView.setText(activity.weatherData
						.getBaseUrl());
				// The warning row is hidden when this field is empty.
				if (CommonUtils.isEmptyString(activity.weatherData.getDateL())) {
					activity.warningView.setVisibility(View.GONE);
				} else {
					activity.warningView.setVisibility(View.VISIBLE);
					activity.warningView.setText(activity.weatherData
							.getDateL());
				}
				activity.humidityView.setText(activity.weatherData.getTemp1());
				activity.windView.setText(activity.weatherData.getWeather1()
						+ " " + activity.weatherData.getWind1());
				activity.airQualityView
						.setText(activity.weatherData.getDate()
								+ "  "
								+ activity.activity
										.getString(R.string.report_time));
				// A new adapter is built each time, so the forecast rows always match the latest
				// weatherData.
				activity.forecastList.setAdapter(new CityWeatherAdapter(
						activity, activity.weatherData));
			}
			break;
		case 2:
            activity.refreshIcon.clearAnimation();
			activity.progressBar.setVisibility(View.GONE);
			break;
		case 3:
			// Shows the progress bar without starting the spinner; only the refresh button starts
			// that.
			activity.progressBar.setVisibility(View.VISIBLE);
			City city = CommonUtils.getCityInfo(activity.activity);
			// Without a network the fetch is skipped, and message 4 ends the refresh.
			if (CommonUtils.isNetworkAvailable(activity.activity)) {
				WeatherFetchThread thread = new WeatherFetchThread(activity,
						city.getWeatherId(), city.getName());
				thread.start();
			} else {
				CommonUtils.sendMessage(activity.handler,
						4);
			}
			break;
		case 4:
            activity.refreshIcon.clearAnimation();
			activity.progressBar.setVisibility(View.GONE);
			CommonUtils.showLongToast(activity.activity,
					activity.getString(R.string.prompt_nonetwork));
			break;
		default:
			break;
		}
	}
}
