/*
 * Topic list screen: a pull-to-refresh list whose header carries a slide gallery with indicator
 * dots. Both the slides and the topics are first read from locally cached JSON under two keys;
 * each has a "time" string and a "data" array of SpecialItem entries. onCreate shows the cached
 * topics through an adapter backed by the topics list, then starts a pull refresh when online.
 * onStart rebuilds the gallery on every start, and onResume depends on it to toggle the gallery's
 * visibility. Pause time is kept in seconds in the "refresh_zt" preference, and a gap of more than
 * five minutes posts message 11.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.adapter.TextItemAdapter;
import com.drabetro.model.BaseModel;
import com.drabetro.model.SpecialItem;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.TopicGallery;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrabeTroSpTopic extends DrabeTroAbscractActivity implements
		OnClickListener {
	private ListView listView;

	private View headerView;

	public TopicGallery topicGallery;

	RelativeLayout galleryContainer;

	LinearLayout indicatorLayout;
	TextView footerText;
	Activity activity;
	/**
	 * Replaced by initGallery on each onStart; onResume shows or hides the gallery by whether it
	 * is empty.
	 */
	List<BaseModel> slideItems = new ArrayList<BaseModel>();

	/**
	 * Index of the indicator dot currently drawn as focused.
	 */
	public int currentIndex = 0;
	List<BaseModel> topics;
	TextItemAdapter adapter;
	ProgressBar progressBar;
	ImageView errorImage;
	PullToRefreshListView refreshListView;
	boolean refreshEnabled = true;
	boolean loadEnabled = true;
	/**
	 * Set from the "isTab" extra; it picks the title-bar layout in onCreate and the back-key
	 * behaviour in onKeyDown.
	 */
	boolean isTab = false;
	Handler handler = new SpTopicHandler(this);
	/**
	 * Pause time in seconds, mirrored under the "refresh_zt"/"time" preference; 0 means no pause
	 * is waiting to be checked.
	 */
	private long pauseTime = 0;

	/**
	 * Starts at 0, so the first back press is always more than two seconds after it and always
	 * shows the toast.
	 */
	private long lastBackPressTime = 0;

	final void updateLastUpdated() {
		String text = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(text);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.drabetro_spy_topic;
	}

	/**
	 * Works only when both dots exist, since getChildAt returns null for an out-of-range index;
	 * then the old dot is drawn normal, the new one focused, and currentIndex moves to the new
	 * one. The children are cast to ImageView.
	 */
	public void selectIndicator(int position) {

		View currentIndicator = indicatorLayout.getChildAt(currentIndex);
		View targetIndicator = indicatorLayout.getChildAt(position);
		if (null != currentIndicator && null != targetIndicator) {
			ImageView current = (ImageView) currentIndicator;
			ImageView target = (ImageView) targetIndicator;
			current.setBackgroundResource(R.drawable.indicator_normal);
			target.setBackgroundResource(R.drawable.indicator_focused);
			currentIndex = position;
		}
	}

	public void initGallery() {
		topicGallery = (TopicGallery) headerView.findViewById(R.id.index_gallery_topic);
		galleryContainer = (RelativeLayout) headerView
				.findViewById(R.id.gallery_container);
		// Synthetic fling so the gallery starts in its scrolled position
		MotionEvent e1 = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 89.333336f,
				265.33334f, 0);
		MotionEvent e2 = MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 300.0f,
				238.00003f, 0);
		// The gallery's onFling is called directly with an x velocity of -800 and a fixed down/up
		// pair.
		topicGallery.onFling(e1, e2, -800, 0);
		indicatorLayout = (LinearLayout) headerView
				.findViewById(R.id.dotviewgrouptopic);
		footerText = (TextView) headerView
				.findViewById(R.id.gallery_indicator_text);
		topicGallery
				.setOnItemClickListener(new SpImageItemClickListener(this));
		topicGallery.setOnItemSelectedListener(new SpTopicItemSelectedListener(this));


		topicGallery.setVisibility(View.VISIBLE);
		galleryContainer.setVisibility(View.VISIBLE);
		// Slides come from the local cache, not the network; message 1 follows when there are any,
		// 3 when there are none.
		slideItems = loadSlides();
		if (slideItems.size() > 0) {
			CommonUtils.sendMessage(handler, 1);
		} else {
			CommonUtils.sendMessage(handler, 3);
		}
	}

	/**
	 * Parses the JSON cached under "first_page_special_info_slide"; its "time" string is given to
	 * every SpecialItem. Any exception is swallowed, so a bad element keeps the items parsed
	 * before it, and a missing cache yields an empty list.
	 */
	public List<BaseModel> loadSlides() {
		List<BaseModel> slideItems = new ArrayList<BaseModel>();

		try {
			String slideDatas = CommonUtils
					.getFirstPageInfo(activity, "first_page_special_info_slide");
			if (!CommonUtils.isEmptyString(slideDatas)) {
				JSONObject jsonObject = new JSONObject(slideDatas);
				String requestTime = jsonObject.getString("time");
				JSONArray jsonary = jsonObject.getJSONArray("data");
				SpecialItem item;
				for (int i = 0, len = jsonary.length(); i < len; i++) {
					item = new SpecialItem(jsonary.getJSONObject(i),
							requestTime, 0);
					slideItems.add(item);
				}
			}
		} catch (Exception e) {
		}
		return slideItems;
	}

	/**
	 * Same parsing for "first_page_special_info", except that a failure also posts message 8;
	 * items parsed before the failure are still returned.
	 */
	public List<BaseModel> loadTopics() {
		List<BaseModel> topics = new ArrayList<BaseModel>();

		try {
			String channelDatas = CommonUtils.getFirstPageInfo(activity,
					"first_page_special_info");
			if (!CommonUtils.isEmptyString(channelDatas)) {
				JSONObject jsonObject = new JSONObject(channelDatas);

				String requestTime = jsonObject.getString("time");

				JSONArray jsonary = jsonObject.getJSONArray("data");
				SpecialItem item;
				for (int i = 0, len = jsonary.length(); i < len; i++) {
					item = new SpecialItem(jsonary.getJSONObject(i),
							requestTime, 0);
					topics.add(item);
				}
			}
		} catch (Exception e) {
			CommonUtils.sendMessage(handler, 8);
		}
		return topics;
	}

	// A second back press within two seconds exits
	public void handleBackPress() {
		// Example: a press at t shows the toast; a press at t+1500 ms finishes, while one at
		// t+2500 ms shows the toast again and restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			ToastUtils.showLongToastRes(activity, R.string.press_again_exit);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_title:
			// In a drawer-style tab, the left button toggles the sliding menu instead of leaving
			// the screen.
			if (isTab && CommonUtils.isDrawerListStyle()) {
				DrabeTro.getSlidingMenu().toggle();
			} else {
				finish();
                ShareUtils.applyTransition(activity,1);
			}
			break;

		case R.id.right_return_title:
			// Outside drawer-style tab mode, onCreate hides the right button and this case does
			// nothing.
			if (isTab && CommonUtils.isDrawerListStyle()) {
				DrabeTro.getSlidingMenu().toggleSecondaryMenu();
			}
			break;
		case R.id.load_error_show:
			// Retry from the error image shows the spinner and hides the image before pulling to
			// refresh; offline, it posts 4 and leaves the error image showing.
			if (CommonUtils.isNetworkAvailable(activity)) {
				progressBar.setVisibility(View.VISIBLE);
				errorImage.setVisibility(View.GONE);
				refreshListView.doPullRefreshing(true, 50);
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
		// Window features must be requested before any content is added, so this comes before
		// initContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initContentView(savedInstanceState);
		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		TextView title = (TextView) findViewById(R.id.subject_view_chosen);
		String titleName = activity.getIntent().getStringExtra("titleName");
		if (CommonUtils.isEmptyString(titleName)) {
			title.setText(getString(R.string.sp_topic));
		} else {
			title.setText(titleName + "");
		}

		TextView leftReturn = (TextView) findViewById(R.id.left_return_title);
		TextView rightNavigator = (TextView) findViewById(R.id.right_return_title);
		leftReturn.setOnClickListener(this);
		rightNavigator.setOnClickListener(this);
		isTab = getIntent().getBooleanExtra("isTab", false);
		// Three title-bar modes: a drawer-style tab shows both navigator icons, a non-drawer tab
		// hides both, and a standalone screen hides the right one and gives MyRelativeLayout this
		// activity.
		if (isTab && CommonUtils.isDrawerListStyle()) {
			rightNavigator.setVisibility(View.VISIBLE);
			ThemeHelper.setIconText(activity, leftReturn,
					R.string.left_navigator_icon);
			ThemeHelper.setIconText(activity, rightNavigator,
					R.string.right_navigator_icon);
		} else if (isTab && !CommonUtils.isDrawerListStyle()) {
			leftReturn.setVisibility(View.GONE);
			rightNavigator.setVisibility(View.GONE);
		} else {

			MyRelativeLayout mainContainer = (MyRelativeLayout) findViewById(R.id.main_container);
			mainContainer.setActivity(activity);
			rightNavigator.setVisibility(View.GONE);
			ThemeHelper.setIconText(activity, leftReturn,
					R.string.left_return_icon);
		}

		progressBar = (ProgressBar) findViewById(R.id.loading_paper_chosen);
		progressBar.setVisibility(View.VISIBLE);
		errorImage = (ImageView) findViewById(R.id.load_error_show);
		errorImage.setOnClickListener(this);


		refreshListView = (PullToRefreshListView) findViewById(R.id.paper_chosen_list);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = (ListView) refreshListView.getRefreshableView();
		listView.setDividerHeight(1);
        listView.setDivider(getResources().getDrawable(R.drawable.bg_list_divider));
		listView.setSelector(R.color.list_item_selection);
		// A cache color hint of 0 is transparent, so no solid fill is drawn behind items while
		// scrolling.
		listView.setCacheColorHint(0);
		headerView = LayoutInflater.from(activity).inflate(R.layout.topic_head,
				null);
		// The header holding the gallery is added before setAdapter, which older Android versions
		// require.
		listView.addHeaderView(headerView);

		refreshListView
				.setOnRefreshListener(new SpTopicRefreshListener(this));

		updateLastUpdated();

		listView.setOnItemClickListener(new SpTopicItemClickListener(this));
		topics = new ArrayList<BaseModel>();
		// The adapter wraps the topics list itself, so the clear and addAll below change the data
		// behind it.
		adapter = new TextItemAdapter(activity, activity, topics, "");
		listView.setAdapter(adapter);

		try {
			// Cached topics are shown first, with message 5; a network refresh follows when a
			// connection exists, and message 4 is posted otherwise.
			List<BaseModel> cacheItems = loadTopics();

			int len = cacheItems.size();
			if (len > 0) {
				topics.clear();
				topics.addAll(cacheItems);
				CommonUtils.sendMessage(handler, 5);
			}
		} catch (Exception e) {

		}

		if (CommonUtils
				.isNetworkAvailable(activity)) {
			progressBar.setVisibility(View.VISIBLE);
			refreshListView.doPullRefreshing(true, 500);
		} else {
			CommonUtils
					.sendMessage(handler, 4);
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
		CommonUtils.logMessage("保存");
		// Kept in seconds so that onResume can compare it against a five-minute threshold.
		pauseTime = System.currentTimeMillis() / 1000;
		CommonUtils.savePrefLong(activity, "refresh_zt", "time", pauseTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// topicGallery and galleryContainer are assigned by initGallery in onStart, which Android
		// always runs before onResume.
		if (slideItems.size() > 0) {
			topicGallery.setVisibility(View.VISIBLE);
			galleryContainer.setVisibility(View.VISIBLE);
		}else{
			topicGallery.setVisibility(View.GONE);
			galleryContainer.setVisibility(View.GONE);
		}
		// A stored value of -1 is ignored, and the in-memory pauseTime is kept.
		long time = CommonUtils.getPrefLong(activity, "refresh_zt", "time");
		if (time != -1) {
			pauseTime = time;
		}
		if (pauseTime != 0) {
			long current = System.currentTimeMillis() / 1000;
			// Example: paused at second 1000 and resumed at 1400 gives 400 > 300, so message 11 is
			// posted; resuming at 1200 posts nothing. In both cases the stamp is reset to 0, so
			// one pause is checked at most once.
			if ((current - pauseTime) > 5 * 60) {
				CommonUtils.sendMessage(handler, 11);
			}
			pauseTime = 0;
			CommonUtils.savePrefLong(activity, "refresh_zt", "time", pauseTime);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the gallery is rebuilt and the slides reloaded each time the
		// screen becomes visible again.
		initGallery();
	}
}
