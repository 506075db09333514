/*
 * Full-width popup that holds a weather panel, a loading and status panel, and a two-item shortcut
 * grid. The constructor reads the saved city, inflates the view and starts the weather request at
 * once. WeatherLoadCallback then fills the panel through bindWeather or shows an error through
 * setStatus, and resets the loading flag. Tapping the root dismisses the popup, tapping the filled
 * weather panel opens the full weather screen, and tapping the status panel retries when no
 * request is in flight.
 */
package com.drabetro.android.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.adapter.TabAppAdapter;
import com.drabetro.android.R;
import com.drabetro.android.newhome.DrabeTroWeatherActivity;
import com.drabetro.api.NetworkLoader;
import com.drabetro.model.AppShare;
import com.drabetro.model.City;
import com.drabetro.model.WeatherInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;

public class WeatherPopup implements View.OnClickListener {

	/**
	 * Kept invisible while loading or after an error; onClick uses its visibility to tell whether
	 * data is bound.
	 */
	RelativeLayout weatherLayout;
	private ArrayList<AppShare> shortcutItems;
	private TabAppAdapter shortcutAdapter;
	private GridView shortcutGrid;
	Activity activity;
	private PopupWindow popupWindow;
	private View anchorView;
	private TextView titleText;
	private TextView temperatureText;
	private TextView temperatureFullText;
	private TextView dateText;
	private TextView pm25Text;
	private TextView windText;
	private TextView airQualityText;
	private TextView cityText;
	private TextView weatherTypeText;
	private RelativeLayout loadingLayout;
	private ImageView statusIcon;
	private TextView tipText;
	private ProgressBar progressBar;
	/**
	 * True from loadWeather until a callback arrives, so taps do not start duplicate requests.
	 */
	boolean loading;
	/**
	 * Saved city whose weather id and name are sent with each request.
	 */
	private City locationParams;

	public WeatherPopup(Activity parent) {
		this.activity = parent;
		locationParams = CommonUtils.getCityInfo(activity);
		initViews();
	}

	/**
	 * The waiting drawable selects the spinner; any other drawable is shown as the icon in place
	 * of the spinner.
	 */
	final void setStatus(int icon, int text) {
		tipText.setText(text);
		if (icon == R.drawable.waiting) {
			progressBar.setVisibility(View.VISIBLE);
			statusIcon.setVisibility(View.GONE);
		} else {
			statusIcon.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			statusIcon.setImageResource(icon);
		}
	}

	/**
	 * All views must be looked up before loadWeather, which uses the panels and status views.
	 * initShortcuts must come before setAdapter because it creates the adapter.
	 */
	private void initViews() {

		View view = LayoutInflater.from(activity).inflate(
				R.layout.weather_popup_screen, null);
		// A tap anywhere on the root closes the popup, except on the panels below, which have
		// their own listener and go to onClick.
		view.setOnClickListener(new PopupCloseListener(this));
		
		titleText = (TextView) view.findViewById(R.id.weather_title_text);
		ThemeHelper.applyThemeTextColor(activity, titleText);

		temperatureText = (TextView) view
				.findViewById(R.id.weather_temperature_text);
		ThemeHelper.applyThemeTextColor(activity, temperatureText);

		temperatureFullText = (TextView) view
				.findViewById(R.id.weather_temperature_full_text);
		dateText = (TextView) view.findViewById(R.id.weather_date_text);
		pm25Text = (TextView) view.findViewById(R.id.weather_pm25_text);
		airQualityText = (TextView) view
				.findViewById(R.id.weather_air_quality_text);
		windText = (TextView) view.findViewById(R.id.weather_wind_text);
		cityText = (TextView) view.findViewById(R.id.weather_city_text);
		cityText.setOnClickListener(this);
		weatherTypeText = (TextView) view
				.findViewById(R.id.weather_weather_type_text);
		shortcutGrid = (GridView) view.findViewById(R.id.weather_shortcut_grid);
		weatherLayout = (RelativeLayout) view.findViewById(R.id.weathr_layout);
		loadingLayout = (RelativeLayout) view
				.findViewById(R.id.floatingview_loading_layout);
		loadingLayout.setOnClickListener(this);
		statusIcon = (ImageView) view.findViewById(R.id.item_app_icon);
		tipText = (TextView) view.findViewById(R.id.floatingview_loading_text);
		progressBar = (ProgressBar) view
				.findViewById(R.id.floatingview_loading_progress);
		weatherLayout.setOnClickListener(this);
		loadWeather();
		initShortcuts();
		shortcutGrid.setAdapter(shortcutAdapter);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width is the screen width in pixels, and height fills the parent.
		popupWindow = new PopupWindow(view, dm.widthPixels,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A background is set because on older platform versions PopupWindow handles outside
		// touches and back-key dismissal only when it has one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

	}

	/**
	 * Fixed entries for app:favorite and app:qrcode, each with an icon string resource.
	 */
	private void initShortcuts() {
		shortcutItems = new ArrayList<AppShare>();

		shortcutItems.add(new AppShare("收藏", "app:favorite",
				R.string.txicon_to_favorite));
		shortcutItems.add(new AppShare("二维码", "app:qrcode",
				R.string.txicon_erweima_app));

		shortcutAdapter = new TabAppAdapter(shortcutItems, activity, true, this);
	}

	/**
	 * Shows the status panel with the spinner before the request, and it stays until a callback
	 * swaps the panels.
	 */
	private void loadWeather() {
		loading = true;
		weatherLayout.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		setStatus(R.drawable.waiting, R.string.floatingview_status_loading);
		NetworkLoader.loadWeather(activity,
				new WeatherLoadCallback(this),
				locationParams.getWeatherId(), locationParams.getName());
	}

	/**
	 * Does nothing if the popup was never built or is already hidden.
	 */
	public void dismiss() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}

	/**
	 * A call while the popup is showing is skipped; otherwise the popup is centred in the anchor's
	 * window with no offset.
	 */
	public void show(View anchorView) {
		this.anchorView = anchorView;
		if (popupWindow != null) {
			if (!popupWindow.isShowing()) {
				popupWindow.update();
				popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			}
		}
	}

	/**
	 * popupWindow exists once the constructor has run.
	 */
	public void setOnDismissListener(
			PopupWindow.OnDismissListener dismissListener) {
		popupWindow.setOnDismissListener(dismissListener);
	}

	/**
	 * Null data shows the error status. Otherwise the weather panel replaces the status panel and
	 * each text field is filled.
	 */
	public void bindWeather(WeatherInfo weatherInfo) {
		if (weatherInfo != null) {
			cityText.setText(weatherInfo.getCity());
			weatherLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			dateText.setText(weatherInfo.getBaseUrl() + " "
					+ weatherInfo.getDay0() + " " + weatherInfo.getDateL());
			// The large number drops the unit, e.g. 25℃ becomes 25; the full value goes to a view
			// kept invisible.
			temperatureText.setText(weatherInfo.getTemp1().replace("℃", ""));
			temperatureFullText.setText(weatherInfo.getTemp1());
			temperatureFullText.setVisibility(View.INVISIBLE);
			windText.setText(weatherInfo.getWind1());
			airQualityText.setText(weatherInfo.getWeather1());
			ThemeHelper.setIconLabelWithColor(activity, weatherTypeText,
					ThemeHelper.getIconRes(weatherInfo.getIcon1()),
					R.color.text_yellow);
			// For example, a value of 35 shows as PM2.5, two spaces, then 35.
			pm25Text.setText("PM2.5  " + weatherInfo.getPm25());
		} else {
			weatherLayout.setVisibility(View.INVISIBLE);
			setStatus(R.drawable.error, R.string.floatingview_etatus_error);
		}

	}

	/**
	 * Returns false before the popup exists.
	 */
	public boolean isShowing() {
		return popupWindow != null ? popupWindow.isShowing() : false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.weathr_layout:
			// Only a filled panel opens the weather screen, and the popup closes first.
			if (weatherLayout.getVisibility() == View.VISIBLE) {
				dismiss();
				Intent intent = new Intent(activity, DrabeTroWeatherActivity.class);
				activity.startActivity(intent);
				ShareUtils.applyTransition(activity, 0);
			}
			break;

		case R.id.floatingview_loading_layout:
			// Retries only when no request is pending.
			if (!loading) {
				loadWeather();
			}
			break;
		}
	}
}
