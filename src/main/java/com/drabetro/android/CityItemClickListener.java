/*
 * Handles a tap in the city list, taking the picked CityItem from the adapter at the tapped
 * position.
 */
package com.drabetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabetro.special.CityItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

/**
 * 城市列表的点击监听：保存选中的城市，并以结果码5把城市名和天气编号带回天气界面
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

	final DrabeTroChooseCity host;

	CityItemClickListener(DrabeTroChooseCity drabeTroChooseCity) {
		host = drabeTroChooseCity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityItem item = (CityItem) parent.getItemAtPosition(position);
		// The choice is written to prefs before the screen closes, so it persists beyond the
		// returned result.
		CommonUtils.saveCityPrefs(host.activity, item.city);
		Intent intent = new Intent();
		intent.putExtra("cityName", item.city.getName());
		intent.putExtra("cityWeatherid", item.city.getWeatherId());
		// setResult comes before finish so the result reaches the calling screen, and the
		// transition runs after finish.
		host.setResult(5, intent);
		host.finish();
		ShareUtils.applyTransition(host.activity, 1);
	}
}
