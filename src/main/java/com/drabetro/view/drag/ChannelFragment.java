/*
 * Shows one video category as a pull-to-refresh list. It first fills the list from the local
 * database, then starts a pull-down refresh when the network is up, and shows a hint image when
 * the list is empty or offline. ChannelRefreshListener starts each VideoLoadTask, which posts its
 * results to ChannelFragmentHandler. The handler changes the shared channels list and notifies the
 * adapter on the handler's thread. Message codes: 0 redraws, 4 and 8 report a network failure, 256
 * appends a page and 257 replaces the list. isRefresh is set before each task starts and tells the
 * task which page to load.
 */
package com.drabetro.view.drag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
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

import com.drabetro.adapter.VideoListAdapter;
import com.drabetro.android.R;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.VideoItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends Fragment implements View.OnClickListener {

	public boolean initialLoad = true;
	public int currentPage = 0;
	public Thread loadThread = null;

	/**
	 * Category id read from the "catID" argument in onCreate. It is used both by the adapter and
	 * by the database queries.
	 */
	int catId = 0;
	/**
	 * Seconds since the epoch when the fragment was last paused or hidden. 0 means no timestamp is
	 * pending, and setUserVisibleHint relies on that.
	 */
	private long lastPauseTime = 0;
	/**
	 * Backing list handed to the adapter. The handler and loadLocalData change it in place, so the
	 * adapter must be notified after each change.
	 */
	List<BaseModel> channels = new ArrayList<BaseModel>();
	VideoListAdapter adapter;
	PullToRefreshListView refreshListView;
	private ListView listView;
	String catName;
	/**
	 * True for a pull-down refresh and false for loading the next page. VideoLoadTask and showHint
	 * both read it.
	 */
	boolean isRefresh = true;
	boolean hasMoreData = true;
	Activity activity;

	/**
	 * These hold the same values as the append (256) and replace (257) codes that VideoLoadTask
	 * sends and ChannelFragmentHandler handles.
	 */
	private final int msgAppend = 256;// 用于消息的分发显示

	private final int msgReplace = 257;// 用于消息的分发显示

	private boolean loaded = false;
	
    /**
     * The handler is created with the fragment, so it is bound to the Looper of the thread that
     * builds the fragment. Messages sent from VideoLoadTask's background thread are processed
     * there.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new ChannelFragmentHandler(this);
    
	final void updateLastUpdatedLabel() {
		String nd = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(nd);
	}
	
	/**
	 * 加载本地数据
	 */
	public void loadLocalData() {
		// A null or empty cache result leaves the current channels untouched instead of clearing
		// them.
		List<VideoItem> videos = DbFacade.getVideos(activity, catId);
		if (!CommonUtils.isEmptyValue(videos) && videos.size() > 0) {
			channels.clear();
			channels.addAll(videos);
		}

		// Message 0 is sent only when there is something to show, so an empty cache does not hide
		// the hint layout.
		if (!CommonUtils.isEmptyValue(channels) && channels.size() > 0) {
			CommonUtils.sendMessage(handler, 0);
		}
	}

	private RelativeLayout hintLayout;

	private ImageView hintImage;

	private ProgressBar progressBar;
	private TextView hintText;
	
	/**
	 * 下拉刷新且列表为空时显示提示图,否则隐藏提示
	 */
	public void showHint(boolean connected) {
		// 本地数据为空时
		if (isRefresh && (CommonUtils.isEmptyValue(channels) || channels.size() == 0)) {
			// The hint shows only during a pull-down refresh with an empty list. true picks the
			// no-network image with the connected-error text, and false picks the bad-network
			// pair. The handler passes true on codes 4 and 8 and false after data arrives.
			if (connected) {
				ThemeHelper.showImageState(hintLayout, hintText, hintImage, progressBar,
						R.drawable.app_nonet, R.string.http_connected_error);
			} else {
				ThemeHelper.showImageState(hintLayout, hintText, hintImage, progressBar,
						R.drawable.app_badnet, R.string.http_error);
			}
		} else {
			hintLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		// The adapter must exist before loadLocalData runs, because its message 0 calls
		// adapter.notifyDataSetChanged. listView was already set in onCreateView, which runs
		// earlier in the lifecycle.
		adapter = new VideoListAdapter(activity, channels, catId, "", catName);
		listView.setAdapter(adapter);
		loadLocalData();
		// 网络可用时才进行刷新
		if (CommonUtils.isNetworkAvailable(activity)) {
			// When the network is up, this shows the loading state and triggers a pull-down
			// refresh, whose listener starts VideoLoadTask. When offline, message 4 shows the
			// error hint and a toast.
			ThemeHelper.showImageState(hintLayout, hintText, hintImage, progressBar,
					R.drawable.app_http_loading, R.string.http_loading);

			refreshListView.doPullRefreshing(true, 50);
		} else {
			CommonUtils.sendMessage(handler, 4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the hint retries the load the same way onActivityCreated does.
		case R.id.hint_relativelayout:
			// 网络可用时才进行刷新
			if (CommonUtils.isNetworkAvailable(activity)) {
				ThemeHelper.showImageState(hintLayout, hintText, hintImage, progressBar,
						R.drawable.app_http_loading, R.string.http_loading);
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

		// Without arguments, catId is -1 and catName is empty.
		catId = getArguments() != null ? getArguments().getInt("catID") : -1;
		catName = getArguments() != null ? getArguments().getString("catName") : "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_item_frgment, container, false);

		hintLayout = (RelativeLayout) view.findViewById(R.id.hint_relativelayout);
		hintLayout.setOnClickListener(this);
		hintImage = (ImageView) view.findViewById(R.id.hint_imageview);

		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);
		hintText = (TextView) view.findViewById(R.id.hint_textview);

		refreshListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		// Next pages are requested through scroll loading rather than a pull-up gesture.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		
		Drawable divider = getResources().getDrawable(R.drawable.divider_list);
		listView.setDivider(divider);
		listView.setSelector(R.color.transparent);
		// A cache color hint of 0 (transparent) keeps the list from drawing a solid background
		// while it scrolls.
		listView.setCacheColorHint(0);

		refreshListView.setOnRefreshListener(new ChannelRefreshListener(this));

		updateLastUpdatedLabel();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Records the pause time in seconds for the staleness check in setUserVisibleHint.
		super.onPause();
		// 用于数据刷新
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

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Example: hidden at 1000 s and shown again at 1400 s gives 400 > 300, so the list
			// refreshes. If it is shown within 300 s, or no time was recorded, the timestamp is
			// reset to 0 instead.
			long interva = System.currentTimeMillis() / 1000 - lastPauseTime;
			if (lastPauseTime != 0 && interva > 300) {
				refreshListView.doPullRefreshing(true, 50);
			} else {
				lastPauseTime = 0;
			}
		} else {
			// Becoming invisible starts the staleness clock, the same way onPause does.
			lastPauseTime = System.currentTimeMillis() / 1000;
		}
	}
}
