/*
 * Shows a list of live items. On create it sets up the toolbar according to the "isTab" extra and
 * the drawer style, then fills the adapter's list from cached JSON. After that it starts a pull
 * refresh if the network is up, or posts message 4 to the handler if not. The adapter and this
 * class share one list, which is only changed in place. Pause time is kept in preferences so that
 * resume can post message 11 after a long absence.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.adapter.LiveListAdapter;
import com.drabetro.model.BaseModel;
import com.drabetro.model.VideoNews;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.LoadingView;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrabeTroLives extends DrabeTroAbscractActivity implements View.OnClickListener {
	/**
	 * The same instance the adapter holds; it is cleared and refilled, never replaced, so the
	 * adapter keeps seeing current data.
	 */
	List<BaseModel> items;
	LiveListAdapter adapter;
	PullToRefreshListView refreshView;
	private LoadingView loader;
	boolean isFirstLoad = true;
	boolean loadingFlag = true;
	boolean isTab = false;
	Activity activity;
	Handler handler = new LivesHandler(this);
	private ListView listView;
	/**
	 * Seconds since the epoch, not milliseconds; 0 means no pause is pending.
	 */
	private long lastPauseTime = 0;
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms later and shows the toast.
	 */
	private long lastBackTime = 0;

	final void updateRefreshTime() {
		String time = TimeUtils.formatFullDateTime(new Date(System.currentTimeMillis()));
		refreshView.setLastUpdatedLabel(time);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lives_layout;
	}

	/**
	 * The loader changes state only on a first load with an empty list, where `more` picks
	 * setLoading(true) or setLoading(false); every other case hides it.
	 */
	public void loadData(boolean more) {
		if (isFirstLoad) {
			if (CommonUtils.isEmptyValue(items) || items.size() == 0) {
				if (more) {
					loader.setLoading(true);
				} else {
					loader.setLoading(false);
				}
			} else {
				loader.hide();
			}
		} else {
			loader.hide();
		}
	}

	/**
	 * Expects an object with a "time" string and a "data" array, and stamps every VideoNews with
	 * that one time. A missing or empty cache gives an empty list. A parse failure posts message 3
	 * and returns whatever was added before the failure.
	 */
	public List<BaseModel> loadCachedLives() {
		List<BaseModel> listItems = new ArrayList<BaseModel>();
		try {
			String contentJSON =CommonUtils.getFirstPageInfo(activity, "first_page_live_info");
			if (!CommonUtils.isEmptyString(contentJSON)) {
				JSONObject contentObjs = new JSONObject(contentJSON);
				String time = contentObjs.getString("time");
				JSONArray array = contentObjs.getJSONArray("data");
				int len = array.length();
				for (int i = 0; i < len; i++) {
					listItems.add(new VideoNews(array.getJSONObject(i), time));
				}
			}
			return listItems;
		} catch (Exception e) {
			CommonUtils.sendMessage(this.handler, 3);
		}
		return listItems;
	}

	public void handleBackPress() {
		// Double-press exit. For example, a press at 10000 ms shows the toast, and a press at
		// 11500 ms has a gap of 1500, which is within 2000, so the screen finishes.
		if (System.currentTimeMillis() - lastBackTime > 2000) {
			ToastUtils.showLongToastRes(activity, R.string.exit);
			lastBackTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_lives_rtn:
			// In a tab with drawer style, the return button opens the side menu instead of closing
			// the screen.
			if (isTab && CommonUtils.isDrawerListStyle()) {
				DrabeTro.getInstance().toggleLeftMenu();
			} else {
				finish();
				ShareUtils.applyTransition(activity,1);
			}
			break;
		case R.id.btn_news_right:
			if (isTab && CommonUtils.isDrawerListStyle()) {
				DrabeTro.getInstance().toggleRightMenu();
			}
			break;
		case R.id.lives_img_reload:
			// The loader is shown before the refresh starts; when offline, nothing loads and
			// message 4 is posted instead.
			if (CommonUtils.isNetworkAvailable(activity)) {
				loader.showLoading();
				refreshView.doPullRefreshing(true, 50);
			} else {
				CommonUtils.sendMessage(handler, 4);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this call stays ahead of
		// initContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initContentView(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		TextView titleName = (TextView) findViewById(R.id.lives_title_content);
		String title = activity.getIntent().getStringExtra("titleName");
		if (CommonUtils.isEmptyString(title)) {
			titleName.setText(getString(R.string.lives_title));
		} else {
			titleName.setText(title + "");
		}
		TextView tvRight = (TextView) findViewById(R.id.btn_news_right);
		TextView tvReturn = (TextView) findViewById(R.id.btn_lives_rtn);
		tvReturn.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		isTab = getIntent().getBooleanExtra("isTab", false);
		// Three toolbar cases. Tab with drawer shows both buttons as menu icons. Tab without
		// drawer hides both. Outside a tab, the right button is hidden and the return button shows
		// a back icon.
		if (isTab && CommonUtils.isDrawerListStyle()) {
			tvRight.setVisibility(View.VISIBLE);
			ThemeHelper.setIconText(activity, tvReturn, R.string.icon_sidemenu);
			ThemeHelper.setIconText(activity, tvRight, R.string.nav_more_icon);
		} else if (isTab && !CommonUtils.isDrawerListStyle()) {
			tvReturn.setVisibility(View.GONE);
			tvRight.setVisibility(View.GONE);
		} else {
			MyRelativeLayout layout_main = (MyRelativeLayout) findViewById(R.id.lives_main_part);
			layout_main.setActivity(activity);
			tvRight.setVisibility(View.GONE);
			ThemeHelper.setIconText(activity, tvReturn, R.string.icon_back);
		}

		loader = new LoadingView(activity, this);
		loader.showLoading();
		refreshView = (PullToRefreshListView) findViewById(R.id.lives_pulllist);
		refreshView.setPullLoadEnabled(false);
		refreshView.setScrollLoadEnabled(true);
		listView = refreshView.getRefreshableView();
		listView.setDivider(getResources().getDrawable(R.drawable.list_line));
		listView.setSelector(R.color.transparent);
		listView.setCacheColorHint(0);
		refreshView.setOnRefreshListener(new LivesRefreshListener(this));
		updateRefreshTime();
		listView.setOnItemClickListener(new LivesItemClickListener(this));
		// The adapter is bound to the empty list first, so cached items added later reach it
		// through the shared reference.
		items = new ArrayList<BaseModel>();
		adapter = new LiveListAdapter(activity, items);
		listView.setAdapter(adapter);
		try {
			List<BaseModel> cachedLives = loadCachedLives();
			if (cachedLives.size() > 0) {
				// clear plus addAll keeps the adapter's reference; assigning a new list would
				// leave the adapter on the old one.
				items.clear();
				items.addAll(cachedLives);
				CommonUtils.sendMessage(handler, 5);
			}
		} catch (Exception e) {
		}
		// The refresh runs even when the cache filled the list, so cached items only bridge the
		// wait.
		if (CommonUtils.isNetworkAvailable(activity)) {
			refreshView.doPullRefreshing(true, 500);
		} else {
			CommonUtils.sendMessage(handler, 4);
		}
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key so the default back handling does not also finish the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab) {
				handleBackPress();
			} else {
				activity.finish();
				ShareUtils.applyTransition(activity,1);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		lastPauseTime = System.currentTimeMillis() / 1000;
		// Stored in preferences so the value survives even if this instance does not.
		CommonUtils.savePrefLong(activity, "refresh_lives", "time", lastPauseTime);
	}

	@Override
	protected void onResume() {
		// -1 is read as "nothing stored", and a stored value takes precedence over the in-memory
		// one.
		long tLastTime = CommonUtils.getPrefLong(activity, "refresh_lives", "time");
		if (tLastTime != -1) {
			lastPauseTime = tLastTime;
		}
		if (lastPauseTime != 0) {
			// For example, paused at 1000 s and resumed at 1400 s gives 400, which is over 300.
			long interval = System.currentTimeMillis() / 1000 - lastPauseTime;
			// reload when the screen was left for more than five minutes
			if (interval > 300) {
				CommonUtils.sendMessage(handler, 11);
			}
			lastPauseTime = 0;
			// Writing 0 back means the next resume reads 0 rather than -1, so it skips this check
			// until another pause stores a time.
			CommonUtils.savePrefLong(activity, "refresh_lives", "time", lastPauseTime);
		}
		super.onResume();
	}
}
