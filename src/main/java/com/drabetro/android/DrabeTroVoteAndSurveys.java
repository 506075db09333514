/*
 * Shows a pull-to-refresh list of surveys or votes, chosen by the "isVote" intent extra (0 for
 * surveys, 1 or absent for votes). onCreate builds the title bar in one of three shapes depending
 * on the "isTab" extra and the drawer style. It then fills surveyList from a cached JSON first
 * page and starts a network refresh through the pull list. Refreshing and item clicks go to
 * listener classes that receive this activity, and screen updates are posted to the handler as
 * numbered messages. onPause stores the pause time in preferences, and onResume uses it to send a
 * refresh message after an absence of more than five minutes.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.adapter.ArticleListAdapter;
import com.drabetro.model.BaseModel;
import com.drabetro.model.NewsItem;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrabeTroVoteAndSurveys extends DrabeTroAbscractActivity implements View.OnClickListener {

	ArticleListAdapter surveyAdapter;
	Activity activity;
	/**
	 * Backing list given to surveyAdapter in onCreate; the cache load clears and refills it in
	 * place, so the adapter keeps the same list object.
	 */
	List<BaseModel> surveyList;

	boolean firstLoad = true;
	boolean refreshable = true;
	/**
	 * Taken from the "isTab" extra; it decides whether the left button toggles the sliding menu
	 * and whether back needs a double press.
	 */
	boolean isTab = false;

	private ListView listView;
	ProgressBar progressBar;
	ImageView refreshImage;
	PullToRefreshListView pullListView;

	/**
	 * 0 selects the survey cache key and title, 1 the vote ones; it is also handed to the adapter.
	 */
	int surveyType;
	Handler handler = new VoteAndSurveysHandler(DrabeTroVoteAndSurveys.this);

	/**
	 * Held in seconds, not milliseconds; 0 means there is no pause to compare against in onResume.
	 */
	private long lastPauseTime = 0;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast.
	 */
	private long lastBackPressTime = 0;

	final void updateRefreshTime() {
		String time = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
		pullListView.setLastUpdatedLabel(time);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pull_lv;
	}

	/**
	 * Parses the cached page for the current type: an object with a "time" string and a "data"
	 * array, each element becoming a NewsItem stamped with that shared time. A type other than 0
	 * or 1, or an empty cache, gives an empty list. A parse error sends message 3 and returns the
	 * items read before the failure.
	 */
	public List<BaseModel> loadCachedSurveys() {
		// This local list hides the field, so loading never changes the displayed list directly.
		List<BaseModel> surveyList = new ArrayList<BaseModel>();
		try {
			String info = "";
			switch (surveyType) {
			case 0:
				info = CommonUtils.getFirstPageInfo(activity, "first_page_survey_info");
				break;
			case 1:
				info = CommonUtils.getFirstPageInfo(activity, "first_page_vote_info");
				break;
			default:
				break;
			}
			if (!CommonUtils.isEmptyString(info)) {
				JSONObject jsonObject = new JSONObject(info);
				String time = jsonObject.getString("time");
				JSONArray jArray = jsonObject.getJSONArray("data");
				int length = jArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject newsJson = jArray.getJSONObject(i);
					NewsItem item = new NewsItem(newsJson, time);
					surveyList.add(item);
				}
				return surveyList;
			}
		} catch (Exception e) {
			CommonUtils.sendMessage(handler, 3);
		}
		return surveyList;
	}

	/**
	 * A press more than 2000 ms after the last toast shows the toast again and restarts the
	 * window; otherwise the activity finishes. Example: toast at 10000, press at 11500 gives 1500,
	 * so it finishes; a press at 12500 gives 2500, so the toast shows again.
	 */
	public void exitOnDoubleBack() {
		if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
			ToastUtils.showLongToastRes(activity, R.string.exit_msg);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left_textview:
			// Only a tab launch in drawer style opens the menu; every other case closes the screen
			// with transition 1.
			if (isTab && CommonUtils.isDrawerListStyle()) {
				DrabeTro.getSlidingMenu().toggle();
			} else {
				finish();
				ShareUtils.applyTransition(activity, 1);
			}
			break;
		case R.id.layout_right_textview:
			// Does nothing outside drawer tab mode, where onCreate either hides this button or
			// leaves it unused.
			if (isTab && CommonUtils.isDrawerListStyle()) {
				DrabeTro.getSlidingMenu().showMenu();
			}
			break;
		case R.id.view_header_refreshbtn:
			// Online, it swaps the refresh image for the spinner and starts a pull refresh with
			// delay 50; offline, it sends message 4, as onCreate does.
			if (CommonUtils.isNetworkAvailable(activity)) {
				progressBar.setVisibility(View.VISIBLE);
				refreshImage.setVisibility(View.GONE);
				pullListView.doPullRefreshing(true, 50);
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
		// Android needs the window feature requested before the content view is set up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initContentView(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = DrabeTroVoteAndSurveys.this;
		ThemeHelper.applyThemeBackground(activity);
		// 加载样式
		TextView titleView = (TextView) findViewById(R.id.layout_center_textview);
		Intent intent = getIntent();
		// Defaults to 1, so a missing extra shows votes.
		surveyType = intent.getIntExtra("isVote", 1);
		// A non-empty "titleName" extra replaces the type-based title.
		String channelName = activity.getIntent().getStringExtra("titleName");
		if (CommonUtils.isEmptyString(channelName)) {
			switch (surveyType) {
			case 0:
				titleView.setText(getString(R.string.header_name_survey));
				break;
			case 1:
				titleView.setText(getString(R.string.header_name_vote));
				break;
			default:
				titleView.setText(getString(R.string.header_name_vote));
				break;
			}
		} else {
			titleView.setText(channelName + "");
		}

		TextView rightTxv = (TextView) findViewById(R.id.layout_right_textview);
		TextView leftTxv = (TextView) findViewById(R.id.layout_left_textview);
		leftTxv.setOnClickListener(this);
		rightTxv.setOnClickListener(this);

		isTab = getIntent().getBooleanExtra("isTab", false);
		// Drawer tab mode shows menu icons on both sides; tab mode without the drawer hides both
		// buttons; a normal launch shows only a back icon.
		if (isTab && CommonUtils.isDrawerListStyle()) {
			rightTxv.setVisibility(View.VISIBLE);
			ThemeHelper.setIconText(activity, leftTxv, R.string.icon_hamburger);
			ThemeHelper.setIconText(activity, rightTxv, R.string.icon_more);
		} else if (isTab && !CommonUtils.isDrawerListStyle()) {
			leftTxv.setVisibility(View.GONE);
			rightTxv.setVisibility(View.GONE);
		} else {
			MyRelativeLayout titleLayout = (MyRelativeLayout) findViewById(R.id.layout_container_header);
			titleLayout.setActivity(activity);

			rightTxv.setVisibility(View.GONE);
			ThemeHelper.setIconText(activity, leftTxv, R.string.icon_back);
		}
		// 刷新
		progressBar = (ProgressBar) findViewById(R.id.view_header_progressbar);
		// The spinner starts visible and the refresh image hidden, because loading begins at once
		// below.
		progressBar.setVisibility(View.VISIBLE);
		refreshImage = (ImageView) findViewById(R.id.view_header_refreshbtn);
		refreshImage.setVisibility(View.GONE);
		refreshImage.setOnClickListener(this);
		// 投票调查列表
		pullListView = (PullToRefreshListView) findViewById(R.id.pull_listview);

		// Only scroll loading is enabled; pulling up at the bottom does not load.
		pullListView.setPullLoadEnabled(false);
		pullListView.setScrollLoadEnabled(true);
		listView = pullListView.getRefreshableView();

		listView.setDivider(getResources().getDrawable(R.drawable.custom_list_separator));
		listView.setSelector(R.color.transparent);
		listView.setCacheColorHint(Color.TRANSPARENT);
		pullListView.setOnRefreshListener(new VoteAndSurveysRefreshListener(this));
		updateRefreshTime();

		surveyList = new ArrayList<BaseModel>();
		listView.setOnItemClickListener(new VoteAndSurveysItemClickListener(this));
		// This second list is the one the adapter receives and the cache fills.
		surveyList = new ArrayList<BaseModel>();
		surveyAdapter = new ArticleListAdapter(activity, surveyList, surveyType);
		listView.setAdapter(surveyAdapter);
		// 加载缓存
		try {
			// The cache is shown first, and message 5 is sent only when it held items; the empty
			// catch keeps a bad cache from stopping the network refresh below.
			List<BaseModel> cachedSurvey = loadCachedSurveys();
			if (cachedSurvey.size() > 0) {
				surveyList.clear();
				surveyList.addAll(cachedSurvey);
				CommonUtils.sendMessage(handler, 5);
			}
		} catch (Exception e) {
		}

		if (CommonUtils.isNetworkAvailable(activity)) {
			progressBar.setVisibility(View.VISIBLE);
			// Starts the first network refresh with delay 500; offline, message 4 is sent instead.
			pullListView.doPullRefreshing(true, 500);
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

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A tab launch needs a double press to exit; otherwise back closes with transition 1.
			// The key is consumed in both cases.
			if (isTab) {
				exitOnDoubleBack();
			} else {
				activity.finish();
				ShareUtils.applyTransition(activity, 1);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();

		CommonUtils.logMessage("保存");
		// Stored in seconds under "refresh_survey"/"time" so that onResume can compare it with the
		// current time.
		lastPauseTime = System.currentTimeMillis() / 1000;
		CommonUtils.savePrefLong(activity, "refresh_survey", "time", lastPauseTime);
	}

	/**
	 * 离开超过5分钟后返回时刷新
	 */
	@Override
	protected void onResume() {

		long time = CommonUtils.getPrefLong(activity, "refresh_survey", "time");
		// Any stored value other than -1 replaces the in-memory pause time.
		if (time != -1) {
			lastPauseTime = time;
		}

		if (lastPauseTime != 0) {
			// Example: paused at 1000 s and resumed at 1301 s gives 301 > 300, so message 11 is
			// sent; resuming at 1300 s sends nothing.
			if (System.currentTimeMillis() / 1000 - lastPauseTime > 300) {
				CommonUtils.sendMessage(handler, 11);
			}

			// Reset in memory and in preferences, so the same pause is never counted twice.
			lastPauseTime = 0;
			CommonUtils.savePrefLong(activity, "refresh_survey", "time", lastPauseTime);
		}
		super.onResume();
	}
}
