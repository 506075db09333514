/*
 * Lists event items ("app:activity") in a pull-to-refresh list, as a standalone screen or as a
 * tab. onCreate first shows the first page cached in preferences, then triggers a pull refresh
 * when online and otherwise sends message 4 to handler. ActionsRefreshListener,
 * ActionItemClickListener and ActionsHandler all receive this activity and share items, adapter,
 * pullListView and progressBar with it. onPause saves the pause time in preferences. onResume
 * reads it back and sends message 11 when more than 300 seconds have passed.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.adapter.MediaAdapter;
import com.drabetro.model.BaseModel;
import com.drabetro.model.EventItem;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrabeTroActions extends DrabeTroAbscractActivity implements View.OnClickListener {

	Activity activity;
	List<BaseModel> items;
	MediaAdapter adapter;
	PullToRefreshListView pullListView;
	boolean autoRefresh = true;
	ProgressBar progressBar;
	ImageView reloadImage;
	boolean initialized = true;
	boolean isTab = false;

	private ListView listView;
	/**
	 * lastPauseTime is in seconds, with 0 meaning nothing is pending. lastBackPressTime is in
	 * milliseconds.
	 */
	private long lastPauseTime = 0;
	private long lastBackPressTime = 0;

	Handler handler = new ActionsHandler(this);

	/**
	 * update refresh time label
	 */
	final void updateRefreshTime() {
		String lastRefreshTime = TimeUtils.formatMonthDayTimeMillis(System
				.currentTimeMillis());
		pullListView.setLastUpdatedLabel(lastRefreshTime);
	}

	/**
	 * Expects JSON with a "time" string and a "data" array, and builds one EventItem per array
	 * entry with that time as its id. On any parse error it sends message 3 and returns whatever
	 * was parsed so far. It never returns null.
	 */
	public List<BaseModel> loadCachedItems() {
		List<BaseModel> items = new ArrayList<BaseModel>();
		try {
			String cachedData = CommonUtils.getFirstPageInfo(activity,
					"first_page_action_info");
			if (!CommonUtils.isEmptyString(cachedData)) {
				JSONObject jsonData = new JSONObject(cachedData);
				String id = jsonData.getString("time");
				JSONArray jsonItems = jsonData.getJSONArray("data");
				for (int i = 0, j = jsonItems.length(); i < j; i++) {
					JSONObject json = jsonItems.getJSONObject(i);
					EventItem item = new EventItem(json, id, 0, "app:activity");
					items.add(item);
				}
			}
		} catch (Exception e) {
			CommonUtils.sendMessage(handler, 3);
		}
		return items;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.cms_top_actions;
	}

	public void showExitHint() {
		long currentTime = System.currentTimeMillis();
		// A 2000 ms window: the first press shows the toast and records the time. A second press
		// 1.5 s later finishes, but one 2.5 s later only shows the toast again.
		if ((currentTime - lastBackPressTime) > 2000) {
			CommonUtils.showLongToast(activity,
					activity.getString(R.string.exit_hint));
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topbar_btn_back:
			// In drawer style as a tab, this button shows the menu icon and toggles the sliding
			// menu instead of closing the screen.
			if (isTab && CommonUtils.isDrawerListStyle()) {
				DrabeTro.getSlidingMenu().toggle();
			} else {
				finish();
				ShareUtils.applyTransition(activity, 1);
			}
			break;
		case R.id.slipe_img:
			if (isTab && CommonUtils.isDrawerListStyle()) {
				DrabeTro.getSlidingMenu().toggleSecondaryMenu();
			}
			break;
		case R.id.load_data_reload_image:
			boolean isNetOk = CommonUtils.isNetworkAvailable(activity);
			if (!isNetOk) {
				CommonUtils.sendMessage(handler, 4);
			} else {
				// Swaps the reload image for the spinner, then starts the refresh after a 50 ms
				// delay.
				progressBar.setVisibility(View.VISIBLE);
				reloadImage.setVisibility(View.GONE);
				pullListView.doPullRefreshing(true, 50L);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested first, because Android rejects window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initContentView(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);

		TextView topTitle = (TextView) findViewById(R.id.topbar_text);
		String title = activity.getIntent().getStringExtra("titleName");
		if (CommonUtils.isEmptyString(title)) {
			topTitle.setText(getString(R.string.actions));
		} else {
			topTitle.setText(new StringBuilder(title).toString());
		}
		TextView backIconView = (TextView) findViewById(R.id.slipe_img);
		TextView backButton  = (TextView) findViewById(R.id.topbar_btn_back);
		backButton.setOnClickListener(this);
		backIconView.setOnClickListener(this);
		isTab = getIntent().getBooleanExtra("isTab", false);
		// There are three header setups. A drawer-style tab gets a menu button plus a refresh
		// icon, and a tab without the drawer hides both. A standalone screen gets a back icon and
		// registers with MyRelativeLayout.
		if (isTab && CommonUtils.isDrawerListStyle()) {
			backIconView.setVisibility(View.VISIBLE);
			ThemeHelper.setIconText(activity, backButton,
					R.string.menuIcon);
			ThemeHelper.setIconText(activity, backIconView,
					R.string.refreshIcon);
		} else if (isTab && !CommonUtils.isDrawerListStyle()) {
			backButton.setVisibility(View.GONE);
			backIconView.setVisibility(View.GONE);
		} else {
			MyRelativeLayout rl = (MyRelativeLayout) findViewById(R.id.content_actions_rl);
			rl.setActivity(this);
			backIconView.setVisibility(View.GONE);
			ThemeHelper.setIconText(activity, backButton,
					R.string.backIcon);
		}

		progressBar = (ProgressBar) findViewById(R.id.drabetro_list_progressbar);
		progressBar.setVisibility(View.VISIBLE);
		reloadImage = (ImageView) findViewById(R.id.load_data_reload_image);
		reloadImage.setOnClickListener(this);
		pullListView = (PullToRefreshListView) findViewById(R.id.drabetro_pull_refresh_list);
		// New pages load by scrolling to the end, not by pulling up.
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(true);

		listView = (ListView) pullListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.color.selectable_list_item);
		listView.setCacheColorHint(0);

		pullListView.setOnRefreshListener(new ActionsRefreshListener(this));
		updateRefreshTime();
		listView.setOnItemClickListener(new ActionItemClickListener(this));

		items = new ArrayList<BaseModel>();
		adapter = new MediaAdapter(activity, items, -1, "", "", "app:activity");
		listView.setAdapter(adapter);

		// Cached items go into the same list object the adapter holds, so clear and addAll update
		// what is shown before any network call.
		try {
			List<BaseModel> cachedItems = loadCachedItems();
			if (cachedItems.size() > 0) {
				items.clear();
				items.addAll(cachedItems);
				CommonUtils.sendMessage(handler, 5);
			}
		} catch (Exception e) {
			// do nothing
		}
		if (CommonUtils.isNetworkAvailable(activity)) {
			progressBar.setVisibility(View.VISIBLE);
			// The 500 ms delay lets the cached list appear before the refresh starts.
			pullListView.doPullRefreshing(true, 500L);
		} else {
			CommonUtils.sendMessage(handler, 4);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab) {
				showExitHint();
			} else {
				activity.finish();
				ShareUtils.applyTransition(activity, 1);
			}
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saved to preferences so the time survives the activity being recreated.
		lastPauseTime = System.currentTimeMillis() / 1000;
		CommonUtils.savePrefLong(activity, "refresh_actions", "time", lastPauseTime);
	}

	@Override
	protected void onResume() {
		long time = CommonUtils.getPrefLong(activity, "refresh_actions", "time");
		// A stored -1 leaves the field value in place.
		if(time != -1){
			lastPauseTime = time;
		}
		if (lastPauseTime != 0) {
			long currentTime = System.currentTimeMillis() / 1000;
			// Paused at 1000 and resumed at 1400 gives 400 > 300, which sends message 11. The time
			// is then reset to 0 and saved, so a later resume without a pause does not refresh
			// again.
			if (currentTime - lastPauseTime > 300) {
				CommonUtils.sendMessage(handler, 11);
			}
			lastPauseTime = 0;
			CommonUtils.savePrefLong(activity, "refresh_actions", "time", lastPauseTime);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}
}
