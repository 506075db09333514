/*
 * Weather screen that shows current conditions and a short forecast for the saved city. onCreate
 * builds the views and starts WeatherLoadTask on a background thread to show cached data. onResume
 * starts a WeatherFetchThread when the last refresh is old, and the refresh button or a city
 * chosen in DrabeTroChooseCity also trigger fetches. Background threads write weatherData and post
 * numbered messages to handler, and WeatherHandler, running on the main thread, updates the views
 * and stops the spinner.
 */
package com.drabetro.android.newhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.android.DrabeTroAbscractActivity;
import com.drabetro.android.DrabeTroChooseCity;
import com.drabetro.android.R;
import com.drabetro.model.City;
import com.drabetro.model.WeatherInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.view.MyRelativeLayout;

public class DrabeTroWeatherActivity extends DrabeTroAbscractActivity implements
		View.OnClickListener {
	/**
	 * Holds this same instance and is set first thing in onCreate; the helper classes reach the
	 * Context through it.
	 */
	Activity activity;
	ProgressBar progressBar;
	TextView cityView;
	TextView temperatureView, descriptionView, iconView, humidityView,
			windView;
	TextView warningView,airQualityView;
	ListView forecastList;
    ImageView refreshIcon;
    /**
     * Set by WeatherLoadTask to choose between showing cached data and starting a fetch.
     */
    boolean loadFailed=false;
	/**
	 * Written by background threads and read by WeatherHandler once message 1 arrives.
	 */
	WeatherInfo weatherData;
	/**
	 * Created during field initialization, so it is bound to the thread that builds the activity;
	 * the message codes are handled in WeatherHandler.
	 */
	Handler handler = new WeatherHandler(this);
	View rootView;
	private Animation refreshAnimation;
	static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

	private void initViews() {
		cityView = (TextView) findViewById(R.id.cityview);
		// Placeholder text shown until WeatherHandler replaces it with the city from loaded data.
		cityView.setText("北京");
		refreshIcon = (ImageView) findViewById(R.id.weather_refresh);
		// Spins the refresh icon two full turns every 1.2 seconds around its own center. It
		// repeats until WeatherHandler clears it on messages 1, 2 or 4.
		refreshAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		refreshAnimation.setFillAfter(true);
		refreshAnimation.setInterpolator(LINEAR_INTERPOLATOR);
		refreshAnimation.setDuration(1200);
		refreshAnimation.setRepeatCount(Animation.INFINITE);
		refreshAnimation.setRepeatMode(Animation.RESTART);
		progressBar=(ProgressBar) findViewById(R.id.refresh_progress);
		TextView action=(TextView)findViewById(R.id.choosedate);
		TextView homeview=(TextView)findViewById(R.id.home);
		ThemeHelper.applyThemeTextColor(activity, homeview);
		ThemeHelper.applyThemeTextColor(activity, action);
		homeview.setOnClickListener(this);
		action.setOnClickListener(this);
        RelativeLayout layout=(RelativeLayout)findViewById(R.id.weatherview);
        temperatureView = (TextView) layout.findViewById(R.id.temperatureview);
		descriptionView = (TextView) layout.findViewById(R.id.weatherdescription);
		warningView = (TextView) layout.findViewById(R.id.warnview);
		iconView = (TextView) layout.findViewById(R.id.weatherdescicon);
		forecastList = (ListView) findViewById(R.id.weatherdaylist);
		// The forecast list is display-only; disabling it keeps its rows from reacting to taps.
		forecastList.setEnabled(false);
		humidityView = (TextView) layout.findViewById(R.id.humidityview);
		windView = (TextView) layout.findViewById(R.id.windview);
		airQualityView = (TextView) layout.findViewById(R.id.qualityview);
		View refreshview=findViewById(R.id.weatherrefresh);
		refreshview.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.weathermain;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
	    // The switch is on the result code, not the request code, and 5 is the only one handled.
	    // Both the city name and the weather id must be non-empty before a fetch starts for that
	    // city.
	    switch (resultCode) {
        case 5:
            if (!CommonUtils.isEmptyString(data.getStringExtra("cityName"))
                    && !CommonUtils.isEmptyString(data.getStringExtra("cityWeatherid"))) {
                String cityId = data.getStringExtra("cityWeatherid");// 获取城市id
                String cityName = data.getStringExtra("cityName");// 获取城市名称
                WeatherFetchThread child = new WeatherFetchThread(DrabeTroWeatherActivity.this, cityId,
                        cityName);
                child.start();

            }

            break;
        }
	    super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weatherrefresh:
		    // The spinner starts here; message 3 then shows the progress bar and starts a fetch
		    // for the saved city.
		    refreshIcon.startAnimation(refreshAnimation);
			CommonUtils.sendMessage(handler, 3);
			break;
		case R.id.home:
            // The transition is applied right after finish so that the exit uses transition 1; the
            // back key does the same.
            finish();
            ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.choosedate:
		    Intent intent = new Intent();
            intent.setClass(activity, DrabeTroChooseCity.class);
            // Uses request code 1; the chooser's reply arrives in onActivityResult, which acts
            // only on result code 5.
            activity.startActivityForResult(intent, 1);
		    ShareUtils.applyTransition(activity, 0);
		    break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initViews, which passes it to ThemeHelper.
		activity = this;
		ThemeHelper.applyThemeDrawable(activity, R.color.background);
		initViews();
		rootView=findViewById(R.id.weatherroot);
		// The background image is loaded here and again after each successful update in
		// WeatherHandler.
		CommonUtils.loadSplashImage(activity, rootView);
		MyRelativeLayout root = (MyRelativeLayout) findViewById(R.id.weatherroot);
		root.setActivity(activity);
		CommonUtils.logMessage(System.currentTimeMillis() + "跳转啊");
		// Cached weather is read off the main thread. WeatherLoadTask then posts 1 to show it or 3
		// to fetch.
		Thread thread=new Thread(new WeatherLoadTask(this));
		thread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back behaves like the home button and returns true, so the default back handling does
		// not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ShareUtils.applyTransition(activity, 1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		City city = CommonUtils.getCityInfo(activity);
		// Computes the minutes since the last saved refresh. A stored time 12 minutes ago gives
		// 720000 ms / 1000 / 60 = 12, which passes the 10-minute check. A stored 0 means no
		// refresh is recorded and also forces a fetch.
		long time=CommonUtils.getRefreshWeatherTime(activity);
		long time2=(System.currentTimeMillis()-time)/1000/60;
		if (time2>=10||time==0) {
			// On a start, this fetch can run alongside the WeatherLoadTask from onCreate.
			// Whichever thread writes weatherData last is what the handler shows.
			WeatherFetchThread thread = new WeatherFetchThread(DrabeTroWeatherActivity.this,
					city.getWeatherId(), city.getName());
			thread.start();
		}
	}
}
