/*
 * Shows one picture category as a pull-to-refresh list, filling it first from the local database
 * and then from the network. onCreate reads the category id and name from the arguments, and
 * onCreateView builds the status overlay and the list. onActivityCreated then creates the
 * CategoryListAdapter over the shared items list, loads the cached rows and starts a pull refresh
 * when a network is available. Pulls go through CategoryListRefreshListener into CategoryLoadTask,
 * whose results and errors come back as numbered messages to CategoryListHandler, which edits
 * items and redraws on the handler's thread. items, isRefresh and hasMoreData are the state these
 * classes share.
 */
package com.drabetro.view.drag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.adapter.CategoryListAdapter;
import com.drabetro.android.R;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.PhotoNews;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CategoryListFragment extends Fragment implements OnClickListener {

	public boolean autoRefresh = true;
	PullToRefreshListView refreshListView;
	Activity activity;
	public int pageIndex = 0;
	private ImageView statusImage;
	private RelativeLayout statusLayout;
	private ProgressBar statusProgress;
	private TextView statusText;
	public Thread loadThread = null;
	private ListView listView;
	int categoryId = 0;
	String categoryName;
	private long lastPauseTime = 0;

	/**
	 * Backing list given to the adapter; it is only changed in place with clear and addAll, never
	 * reassigned, so the adapter always sees the same list.
	 */
	List<BaseModel> items = new ArrayList<BaseModel>();
	List<PhotoNews> cachedItems = new ArrayList<PhotoNews>();
	CategoryListAdapter adapter;

	/**
	 * True for a pull-down (first page) load and false for a pull-up (next page); the refresh
	 * listener sets it before each task, and the task and updateStatusView read it.
	 */
	boolean isRefresh = true;
	/**
	 * Passed to refreshListView.setHasMoreData after each load; the task takes it from the stored
	 * refresh info, or sets it to false when a next page comes back empty.
	 */
	boolean hasMoreData = true;// 默认为true
	private boolean isLoading = false;
	private final int appendMessage = 0x100;
	private final int prependMessage = 0x101;
	/**
	 * Receives the numbered messages posted by this fragment and by the load task; see
	 * CategoryListHandler for what each number does.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CategoryListHandler(this);

	/**
	 * Stamps the pull header with the current month, day and time; called on start-up and after
	 * each finished or failed load.
	 */
	final void updateLastUpdatedLabel() {
		String label = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(label);
	}

	/**
	 * Copies the cached pictures for categoryId into items only when the cache has rows, so an
	 * empty cache leaves existing items alone; message 0 then redraws and updates the overlay, but
	 * only if items holds something.
	 */
	public void loadFromDatabase() {
		cachedItems = DbFacade.getGroupPics(activity, categoryId);
		if (!CommonUtils.isEmptyValue(cachedItems) && cachedItems.size() > 0) {
			items.clear();
			items.addAll(cachedItems);
		}
		if (!CommonUtils.isEmptyValue(items) && items.size() > 0) {
			CommonUtils.sendMessage(handler, 0);
		}
	}

	/**
	 * The overlay shows only during a pull-down load with no items: the network-down image when
	 * showWarn is true (messages 4 and 8), otherwise the no-data image. In every other case,
	 * including any pull-up, it is hidden.
	 */
	public void updateStatusView(final boolean showWarn) {
		if (isRefresh && (CommonUtils.isEmptyValue(items) || items.size() == 0)) {
			if (showWarn) {
				ThemeHelper.showImageState(statusLayout, statusText, statusImage, statusProgress, R.drawable.icon_load_net_down, R.string.net_error);
			} else {
				ThemeHelper.showImageState(statusLayout, statusText, statusImage, statusProgress, R.drawable.icon_load_data_none, R.string.collectisnull);
			}
		} else {
			statusLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// The adapter must exist before loadFromDatabase, because its message 0 calls
		// notifyDataSetChanged on it.
		adapter = new CategoryListAdapter(activity, items, categoryId, "", "", categoryName);
		listView.setAdapter(adapter);

		// 载入缓存内容
		loadFromDatabase();

		// Without a network, message 4 shows the network warning instead of the loading state.
		if (CommonUtils.isNetworkAvailable(activity)) {
			ThemeHelper.showImageState(statusLayout, statusText, statusImage, statusProgress, R.drawable.icon_load_loading, R.string.loading);
			// load news from server
			refreshListView.doPullRefreshing(true, 50);
		} else {
			CommonUtils.sendMessage(handler, 4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The overlay is clickable, so tapping the empty or error state retries the same way
		// onActivityCreated does.
		case R.id.status_image_layout:
			// refresh it if no data
			if (CommonUtils.isNetworkAvailable(activity)) {
				ThemeHelper.showImageState(statusLayout, statusText, statusImage, statusProgress, R.drawable.icon_load_loading, R.string.loading);
				// load news from server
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments give category -1 and an empty name.
		categoryId = getArguments() != null ? getArguments().getInt("catID") : -1;
		categoryName = getArguments() != null ? getArguments().getString("catName") : "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_news_fragment, container, false);
		statusLayout = (RelativeLayout) view.findViewById(R.id.status_image_layout);
		statusLayout.setOnClickListener(this);
		statusImage = (ImageView) view.findViewById(R.id.status_image);
		statusProgress = (ProgressBar) view.findViewById(R.id.status_progress);
		statusProgress.setVisibility(View.GONE);
		statusText = (TextView) view.findViewById(R.id.status_text);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(R.color.list_item_selector_main);
		listView.setCacheColorHint(Color.TRANSPARENT);
		// The listener starts a CategoryLoadTask for each pull, so it must be attached before
		// onActivityCreated triggers the first refresh.
		refreshListView.setOnRefreshListener(new CategoryListRefreshListener(this));
		updateLastUpdatedLabel();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 记录暂停的时间
		lastPauseTime = System.currentTimeMillis() / 1000;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Worked example: paused at second 1000 and shown at 1400 gives 400, which is over 300, so the
	 * list refreshes. Shown at 1200 gives 200, so lastPauseTime is only reset to 0. A zero
	 * lastPauseTime never refreshes, so each refresh needs a fresh pause or hide first.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// 判断是否过期
			long nowTime = System.currentTimeMillis() / 1000;// 获取秒数
			long diffTime = nowTime - lastPauseTime;// 计算页面暂停到显示秒数
			if (lastPauseTime != 0 && diffTime > 300) {// 要大于过期间隔
				refreshListView.doPullRefreshing(true, 50);
			} else {
				lastPauseTime = 0;
			}
		} else {
			// Hiding the page starts the expiry clock, just as onPause does.
			lastPauseTime = System.currentTimeMillis() / 1000;
		}
	}
}
