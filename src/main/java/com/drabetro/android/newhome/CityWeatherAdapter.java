/*
 * Builds the forecast rows for the weather screen's list from one WeatherInfo. The constructor
 * copies up to five days of fields into ShareParams items, and getView inflates a row for each
 * position and fills in its day, temperature, description and icon. WeatherHandler creates a new
 * adapter each time fresh data arrives, so the item list stays fixed for the adapter's lifetime.
 */
package com.drabetro.android.newhome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.model.ShareParams;
import com.drabetro.model.WeatherInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

class CityWeatherAdapter extends BaseAdapter {

	/**
	 * Holds between two and five entries in day order; getCount and getItem read it directly.
	 */
	List<ShareParams> items = new ArrayList<ShareParams>();
	final DrabeTroWeatherActivity activity;

	public CityWeatherAdapter(DrabeTroWeatherActivity activity,
			WeatherInfo weatherData) {
		super();
		this.activity = activity;
		// The first two days are always added, without checking for empty values.
		items.add(new ShareParams(weatherData.getDay1(), weatherData
				.getWeather2(), weatherData.getTemp2(), weatherData.getIcon3(),
				weatherData.getIcon4(), weatherData.getWind2()));
		items.add(new ShareParams(weatherData.getDay2(), weatherData
				.getWeather3(), weatherData.getTemp3(), weatherData.getIcon5(),
				weatherData.getIcon6(), weatherData.getWind3()));
		// Days three to five are kept only when their temperature string is non-empty, and each is
		// checked on its own. An empty temp4 with a filled temp5 still adds the temp5 day, giving
		// three rows.
		if (!CommonUtils.isEmptyString(weatherData.getTemp4()))
			items.add(new ShareParams(weatherData.getDay3(), weatherData
					.getWeather4(), weatherData.getTemp4(), weatherData
					.getIcon7(), weatherData.getIcon8(), weatherData.getWind4()));
		if (!CommonUtils.isEmptyString(weatherData.getTemp5()))
			items.add(new ShareParams(weatherData.getDate4(), weatherData
					.getWeather5(), weatherData.getTemp5(), weatherData
					.getIcon9(), weatherData.getIcon10(), weatherData.getWind5()));
		if (!CommonUtils.isEmptyString(weatherData.getTemp6()))
			items.add(new ShareParams(weatherData.getDate5(), weatherData
					.getWeather6(), weatherData.getTemp6(), weatherData
					.getIcon11(), weatherData.getIcon12(),
					weatherData.getWind6()));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id; the list never changes after construction, so ids
		// stay consistent.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused. Inflating with a null
		// parent means the row root's layout parameters from XML are not applied.
		View view = LayoutInflater.from(activity.activity)
				.inflate(R.layout.weatherdayitem, null);
		TextView day = (TextView) view
				.findViewById(R.id.weatherdaytext);
		TextView temperature = (TextView) view
				.findViewById(R.id.weatherdaytemperature);
		TextView descipren = (TextView) view
				.findViewById(R.id.weatherdaydescipren);
        TextView icon = (TextView) view.findViewById(R.id.weatherdescicon);
        ShareParams item = items.get(position);
        day.setText(item.getTitle());
        // The temperature line joins two item fields, separated by three spaces.
        temperature.setText(item.getUrl() + "   " + item.getContent());
        descipren.setText(item.getDescription());
        // The item's width value is the key passed to ThemeHelper.getIconRes, and the icon is
        // drawn in the white color resource.
        ThemeHelper.setIconLabelWithColor(activity.activity, icon,
				ThemeHelper.getIconRes(item.getWidth()), R.color.colorWhite);

		return view;
	}
}
