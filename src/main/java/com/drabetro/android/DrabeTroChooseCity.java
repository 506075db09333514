/*
 * City picker screen: a pinned-header list of cities with a letter index (BladeView) beside it and
 * a progress bar while data loads. On create it uses a cached all-city JSON string unless that
 * string is empty or CommonUtils reports that the weather city list has changed; in those cases it
 * starts LoadCitiesThread when the network is available, or hides the progress bar and shows a
 * network error toast. The cached path parses the JSON into CityGroup objects in cityList and then
 * sends message 1 to loadHandler (a CityListHandler). The name, group and position collections are
 * created empty here for code outside this class to fill. The activity registers with
 * ActivityTracker on create, unregisters on destroy, and reports pause and resume to Umeng
 * analytics.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.special.BladeView;
import com.drabetro.special.PinnedHeaderListView;
import com.drabetro.view.MyRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.ApiException;
import com.drabetro.model.CityGroup;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

/**
 * 城市选择界面
 */
public class DrabeTroChooseCity extends DrabeTroAbscractActivity implements View.OnClickListener {
	/**
	 * Same object as this; it is set in onCreate and passed to helpers that need an Activity.
	 */
	Activity activity;
	// 城市联动列表
	PinnedHeaderListView cityListView;
	// 候选列表的字母提示
	private BladeView indexBladeView;
	// 进度条
	ProgressBar loadingProgress;

	// 所有城市列表
	ArrayList<CityGroup> cityList;
	// 所有城市的名称
	List<String> cityNames;
	// 所有城市的分组信息
	Map<String, List<String>> cityGroups;
	// 所有城市的分组位置信息
	List<Integer> groupPositions;
	// 分组字母与在集合中的位置索引信息
	Map<String, Integer> letterPositions;
	/**
	 * Receives message 1 after cityList is built from the cache.
	 */
	Handler loadHandler = new CityListHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.drabetro_news_city;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击了返回按钮
		case R.id.back:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		// 根布局
		MyRelativeLayout myLayout = (MyRelativeLayout) findViewById(R.id.myroot);
		myLayout.setActivity(activity);

		// 应用标题栏样式
		// 设置标题
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getString(R.string.title_weather_city));
		TextView rightButton = (TextView) findViewById(R.id.right);
		TextView backButton = (TextView) findViewById(R.id.back);
		// 隐藏标题右侧的按钮
		rightButton.setVisibility(TextView.GONE);

		// 设置标题左侧的返回按钮
		ThemeHelper.setIconText(activity, backButton, R.string.text_back);
		backButton.setOnClickListener(this);

		// 获取城市候选列表的布局对象
		cityListView = (PinnedHeaderListView) findViewById(R.id.cities);
		// Sets the divider drawable used between rows of the city list.
		cityListView.setDivider(getResources().getDrawable(R.drawable.loadingcircle_dim));
		// 所有城市的名称数组
		cityNames = new ArrayList<String>();
		// 所有城市的分组信息
		cityGroups = new HashMap<String, List<String>>();
		// 所有城市的分组位置信息
		groupPositions = new ArrayList<Integer>();
		// 分组字母与在集合中的位置索引信息
		letterPositions = new HashMap<String, Integer>();

		// 从布局文件中获取辅助字母的定位列表
		indexBladeView = (BladeView) findViewById(R.id.bladeView);
		// Letter taps on the index strip go to CityIndexListener, which holds a reference to this
		// activity.
		indexBladeView.setOnItemClickListener(new CityIndexListener(this));

		loadingProgress = (ProgressBar) findViewById(R.id.loading);
		// Shown before either load path starts; only the offline branch hides it here.
		loadingProgress.setVisibility(View.VISIBLE);
		String data = CommonUtils.getAllCityJson(activity);
		// 本地不存在已缓存的城市列表数据，或是天气城市列表有变化时
		if (CommonUtils.isEmptyString(data) || CommonUtils.isWeatherCityChanged(activity)) {
			// 网络可用时重新加载
			if (CommonUtils.isNetworkAvailable(activity)) {
				// Network load: cityList is left null on this path until the thread provides data.
				new LoadCitiesThread(this).start();
			} else {
				loadingProgress.setVisibility(View.GONE);
				CommonUtils.showLongToast(activity, getString(R.string.text_networkerror));
			}
		}
		// 本地已存在已缓存的城市列表数据
		else {
			try {
				// The expected shape is an object with a boolean "state" and a "data" array. When
				// state is false, cityList stays empty but message 1 is still sent.
				JSONObject jo = new JSONObject(data);
				cityList = new ArrayList<CityGroup>();
				if (jo.getBoolean("state")) {
					JSONArray ja = jo.getJSONArray("data");
					int size = ja.length();
					for (int i = 0; i < size; i++) {
						// Each array element becomes one CityGroup; its constructor can throw
						// ApiException, which is caught below.
						cityList.add(new CityGroup(ja.getJSONObject(i)));
					}
				}
				CommonUtils.sendMessage(loadHandler, 1);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ApiException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		// Requests a garbage collection before the base teardown runs.
		System.gc();
		super.onDestroy();
	}

	/**
	 * 重载返回按键监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// 应用返回时的过渡动画
			ShareUtils.applyTransition(activity, 1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the Umeng analytics session for this screen; it is paired with onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Umeng resume is called before super.onResume, in the reverse of the order used in
		// onPause.
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
