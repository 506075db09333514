/*
 * Shows a pull-to-refresh list of one category's items, filled first from a database cache and
 * then from the network. On activity creation it loads the cache, then starts a pull-down refresh,
 * or posts failure code 4 when offline. Each pull runs a MediaLoadTask through
 * MediaRefreshListener. Results come back as messages to a MediaHandler bound to this fragment,
 * which edits items and redraws the list. The empty view also acts as a retry button.
 */
package com.drabetro.view.drag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.adapter.MediaAdapter;
import com.drabetro.android.R;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.EventItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MediaListFragment extends Fragment implements View.OnClickListener {

	MediaAdapter adapter;
	Activity activity;
	public boolean enabled = true;
	public int pageIndex = 0;
	public Thread loadThread = null;
	int categoryId = 0;
	String categoryName;
	/**
	 * Seconds since the epoch when the fragment was last paused or hidden; 0 means no such time is
	 * pending, so no stale-data reload happens.
	 */
	private long pauseTime = 0;

	/**
	 * Backing rows handed to the adapter; MediaHandler and loadCache change this list in place and
	 * then notify the adapter.
	 */
	List<BaseModel> items = new ArrayList<BaseModel>();

	private ListView listView;
	/**
	 * True for a full reload from the first page, false for loading the next page; MediaLoadTask
	 * picks its branch from it, and showEmptyState shows a picture only while it is true.
	 */
	boolean isRefreshing = true;
	PullToRefreshListView refreshListView;

	boolean hasMore = true;

	String appName = "app:activity";

	private boolean ready = false;

	private RelativeLayout emptyLayout;

	private ImageView statusImage;

	private ProgressBar progressBar;

	private TextView statusText;

	// handler message codes: append a page / replace the whole list
	private final int appendWhat = 0x100;
	private final int replaceWhat = 0x101;

	final void updateRefreshTime() {
		String timeStr = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(timeStr);
	}

	/**
	 * Only a non-empty cache replaces items, so an empty or absent cache keeps whatever is already
	 * listed; message 0 then redraws and hides the empty view when anything is listed.
	 */
	public void loadCache() {
		List<EventItem> cacheList = DbFacade.getActions(activity, categoryId, appName);

		if (!CommonUtils.isEmptyValue(cacheList) && cacheList.size() > 0) {
			items.clear();
			items.addAll(cacheList);
		}

		if (!CommonUtils.isEmptyValue(items) && items.size() > 0) {
			CommonUtils.sendMessage(handler, 0);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new MediaHandler(this);


	/**
	 * Example: a failed full reload with no items shows the network-error picture, while the same
	 * failure on a next-page load, or with items present, hides the empty view so the list stays
	 * visible.
	 */
	public void showEmptyState(boolean showFailure) {
		if (isRefreshing && (CommonUtils.isEmptyValue(items) || items.size() == 0)) {
			if (showFailure) {
				ThemeHelper.showImageState(emptyLayout, statusText, statusImage, progressBar, R.drawable.network_error,
						R.string.tips_network_failure);
			} else {
				ThemeHelper.showImageState(emptyLayout, statusText, statusImage, progressBar, R.drawable.no_data,
						R.string.tips_no_data);
			}

		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The activity must be set before the adapter is built and before loadCache, since both
		// use it.
		activity = this.getActivity();
		adapter = new MediaAdapter(activity, items, categoryId, "", categoryName, appName);
		listView.setAdapter(adapter);
		loadCache();
		if (CommonUtils.isNetworkAvailable(activity)) {
			ThemeHelper.showImageState(emptyLayout, statusText, statusImage, progressBar, R.drawable.dropload,
					R.string.tips_loading);
			refreshListView.doPullRefreshing(true, 50);
		} else {
			CommonUtils.sendMessage(handler, 4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_view_group:
			if (CommonUtils.isNetworkAvailable(activity)) {
				ThemeHelper.showImageState(emptyLayout, statusText, statusImage, progressBar, R.drawable.dropload,
						R.string.tips_loading);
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
		// Without arguments the id falls back to -1 and the names to empty strings; a Bundle
		// lacking a key gives 0 for the id and null for a name, so appName's field default is
		// always replaced.
		categoryId = getArguments() != null ? getArguments().getInt("catID") : -1;
		categoryName = getArguments() != null ? getArguments().getString("catName") : "";
		appName = getArguments() != null ? getArguments().getString("appName") : "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.media_drag_layout, container, false);

		emptyLayout = (RelativeLayout) root.findViewById(R.id.empty_view_group);

		emptyLayout.setOnClickListener(this);

		statusImage = (ImageView) root.findViewById(R.id.empty_view_image);
		progressBar = (ProgressBar) root.findViewById(R.id.progress_loading);
		progressBar.setVisibility(View.GONE);
		statusText = (TextView) root.findViewById(R.id.empty_view_text);

		refreshListView = (PullToRefreshListView) root.findViewById(R.id.channel_activity_list);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);

		listView = refreshListView.getRefreshableView();

		listView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
		listView.setSelector(R.color.transparent_color);
		listView.setCacheColorHint(0);

		refreshListView.setOnRefreshListener(new MediaRefreshListener(this));

		updateRefreshTime();

		return root;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();

		pauseTime = System.currentTimeMillis() / 1000;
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

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			// Example: hidden at second 1000 and shown again at 1301 gives 301, over the
			// 300-second limit, so a full reload starts; with pauseTime 0 nothing reloads.
			long currentTime = System.currentTimeMillis() / 1000;

			long reduceTime = currentTime - pauseTime;

			if (pauseTime != 0 && reduceTime > 300) {
				refreshListView.doPullRefreshing(true, 50);
			} else {
				pauseTime = 0;
			}

		} else {
			pauseTime = System.currentTimeMillis() / 1000;
		}
	}
}
