/*
 * Screen showing a pull-to-refresh list of photo news. On creation it fills the adapter from the
 * JSON cache read through CommonUtils, then starts a PullTask for page 1. Pull-down and load-more
 * gestures start further tasks through loadPage, which lets only one run at a time. Those tasks
 * write back into the package-visible listView, adapter and currentPage fields. onPause stores a
 * timestamp in seconds that onResume reads to trigger a refresh after a long absence.
 */
package com.drabetro.picture.pull;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.adapter.PictureListAdapter;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.model.PhotoNews;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.picture.view.XListView;
import com.drabetro.picture.view.XListViewListener;
import com.drabetro.view.MyRelativeLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullToRefreshSampleActivity extends Activity implements View.OnClickListener, XListViewListener {

	XListView listView = null;
	PictureListAdapter adapter = null;
	/**
	 * Last page requested; load-more increments it and a refresh that returns items sets it back
	 * to 1.
	 */
	int currentPage = 1;
	/**
	 * Created but never executed, so its status is PENDING and the first loadPage call gets
	 * through.
	 */
	PullTask loadTask = new PullTask(this, this, 1);

	private Activity activity;

	private ProgressBar progressBar;
	private ImageView loadingImage;

	public static LinkedList<PhotoNews> cachedPictures;

	public static LinkedList<PhotoNews> getCachedPictures() {
		return cachedPictures;
	}

	public static void setCachedPictures(LinkedList<PhotoNews> pictures) {
		cachedPictures = pictures;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pull_to_refresh_main);
		initViews();
	}

	// 首页初始化绑定控件
	private void initViews() {
		initTitle();
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		loadingImage = (ImageView) findViewById(R.id.loading);
		progressBar.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		adapter = new PictureListAdapter(this, listView);
		// Cached items are shown at once so the list is not blank while page 1 downloads.
		List<PhotoNews> cachedList = loadCachedList();
		adapter.appendItems(cachedList);
		listView.setAdapter(adapter);
		loadPage(currentPage, 1);// 加载第一页的数据
	}

	// 初始化标题栏
	private void initTitle() {
		activity = this;
		TextView titleName = (TextView) findViewById(R.id.titleName);
		Intent intent = activity.getIntent();
		String title = intent.getStringExtra("titleName");
		if (CommonUtils.isEmptyString(title)) {
			titleName.setText(getString(R.string.image_title));
		} else {
			titleName.setText(title + "");
		}

		TextView rightMenu = (TextView) findViewById(R.id.rightMenu);
		TextView leftMenu = (TextView) findViewById(R.id.leftMenu);
		leftMenu.setOnClickListener(this);
		rightMenu.setOnClickListener(this);

		ThemeHelper.applyThemeBackground(activity);

		// Three layouts follow. A tab in drawer style shows both menu buttons, and a tab without
		// it hides both. A standalone screen hides the right button and keeps a back arrow.
		isTab = getIntent().getBooleanExtra("isTab", false);
		if (isTab && CommonUtils.isDrawerListStyle()) {// 侧边栏和列表
			rightMenu.setVisibility(View.VISIBLE);
			ThemeHelper.setIconText(activity, leftMenu, R.string.font_arrow_left);
			ThemeHelper.setIconText(activity, rightMenu, R.string.font_casicon);
		} else if (isTab && !CommonUtils.isDrawerListStyle()) {// 底部tab拦
			leftMenu.setVisibility(View.GONE);
			rightMenu.setVisibility(View.GONE);
		} else {// 只有列表
			MyRelativeLayout mainLayout = (MyRelativeLayout) findViewById(R.id.mainLayout);
			mainLayout.setActivity(activity);
			rightMenu.setVisibility(View.GONE);
			ThemeHelper.setIconText(activity, leftMenu, R.string.font_one_arrow_left);
		}
	}

	@Override
	public void onRefresh() {
		loadPage(1, 1);
	}

	@Override
	public void onLoadMore() {
		loadPage(++currentPage, 2);
	}

	private void loadPage(int page, int type) {
		// Skips the request while a task is running. A finished AsyncTask cannot be executed
		// again, so a fresh one is built each time.
		if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new PullTask(this, this, type);
			loadTask.execute(String.valueOf(page));
		}
	}

	/* 判断是否显示侧边栏 */
	private boolean isTab = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTab) {
				handleBackPress();
			} else {
				activity.finish();
				ShareUtils.applyTransition(activity, 1);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private long lastBackTime = 0;

	public void handleBackPress() {
		// For example, a press at 10000 ms shows the toast. A second press at 11500 ms falls
		// within 2000 ms and finishes, while one at 12500 ms shows the toast again.
		if (System.currentTimeMillis() - lastBackTime > 2 * 1000L) {
			CommonUtils.showLongToast(activity, R.string.double_click_exit);
			lastBackTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	// 加载缓存的数据
	public List<PhotoNews> loadCachedList() {
		List<PhotoNews> cachedList = new ArrayList<PhotoNews>();
		try {
			String result = CommonUtils.getFirstPageInfo(activity, "first_page_group_info");
			// Expects an object with a "time" string, which is given to each item, and a "data"
			// array. Any exception stops parsing but keeps the items already added.
			if (!CommonUtils.isEmptyString(result)) {
				JSONObject objectRoot = new JSONObject(result);
				String refreshTime = objectRoot.getString("time");
				JSONArray arry = objectRoot.getJSONArray("data");
				int cacheLength = arry.length();
				for (int i = 0; i < cacheLength; i++) {
					PhotoNews entity = new PhotoNews(arry.getJSONObject(i), refreshTime);
					cachedList.add(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cachedList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftMenu:// 点击返回按钮
				if (isTab && CommonUtils.isDrawerListStyle()) {// 侧边栏和列表
					DrabeTro.getSlidingMenu().showLeftMenu();
				} else {
					finish();
					ShareUtils.applyTransition(activity, 1);
				}
				break;
			case R.id.rightMenu:
				DrabeTro.getSlidingMenu().showRightMenu();
				break;
		}
	}

	private long pauseTime = 0;

	@Override
	public void onPause() {
		super.onPause();
		// Stored in seconds to match the seconds comparison in onResume.
		pauseTime = System.currentTimeMillis() / 1000L;
		CommonUtils.savePrefLong(activity, "refresh_pic", "time", pauseTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		long time = CommonUtils.getPrefLong(activity, "refresh_pic", "time");
		// A stored value other than -1 replaces the in-memory time, so a pause saved before this
		// instance existed still counts.
		if (time != -1) {
			pauseTime = time;
		}
		if (pauseTime != 0) {
			// Refreshes when more than 300 seconds have passed. Paused at 1000 s and resumed at
			// 1400 s gives 400, so onRefresh runs.
			if (System.currentTimeMillis() / 1000L - pauseTime > 300L) {
				/* 测试服务器使用 */
				CommonUtils.logMessage("测试服务器");
				onRefresh();
			}
			// Clearing both copies means the next resume acts only on a newer pause.
			pauseTime = 0;
			CommonUtils.savePrefLong(activity, "refresh_pic", "time", pauseTime);
		}
	}
}
