/*
 * Shows a special-topics page: a header gallery of slides above a pull-to-refresh list, both
 * filled first from the local database and then refreshed from the network. onCreateView builds
 * the status overlay, the list and the header, and initViews finds the gallery views inside the
 * header. onActivityCreated loads the cached slides and list rows and starts a pull refresh, but
 * only when the host is a DrabeTroHomeSpecial. Pulls go through SpecialPageRefreshListener, and
 * results reach the page as messages to SpecialPageHandler, which edits listItems or rebuilds the
 * gallery on the handler's thread. Gallery taps and selections index into galleryItems by
 * position.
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

import com.drabetro.adapter.ImageListAdapter;
import com.drabetro.adapter.NewsPageSlidesAdapter;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.android.newhome.DrabeTroHomeSpecial;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.SpecialItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.view.GuideGallery;
import com.drabetro.view.PageIndicatorView;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SpecialPageFragment extends Fragment implements OnClickListener {

	Activity activity;
	PullToRefreshListView refreshListView;

	/**
	 * Index of the selected slide, written by SpecialPageItemSelectedListener.
	 */
	int currentPosition = 0;
	/**
	 * Slides for the header gallery; this is the list handed to the slides adapter, and the click
	 * and selection listeners index it with the gallery position.
	 */
	List<BaseModel> galleryItems = new ArrayList<BaseModel>();
	public GuideGallery gallery;
	PageIndicatorView pageIndicator;
	RelativeLayout galleryContainer;
	private View headerView;
	public boolean isFirstLoad = true;
	public int selectedIndex = 0;
	public Thread loadThread = null;
	int categoryId = 0;
	String categoryName;
	TextView titleText;

	private ListView listView;

	ImageListAdapter listAdapter;
	private long lastPauseTime = 0;

	/**
	 * Rows of the list below the header; it is changed in place so the ImageListAdapter built over
	 * it sees each update.
	 */
	List<BaseModel> listItems = new ArrayList<BaseModel>();
	boolean isRefresh = true;// when pull_down to refresh set isRefresh to true and pull_up to get more
	boolean hasMoreData = true;// 默认为true
	private boolean isLoading = false;
	private final int appendMessage = 0x100;
	private final int prependMessage = 0x101;
	@SuppressLint("HandlerLeak")
	Handler handler = new SpecialPageHandler(this);
	private ImageView statusImage;
	private RelativeLayout statusLayout;
	private TextView statusText;
	private ProgressBar statusProgress;

	/**
	 * Builds a new slides adapter over galleryItems each time it runs (messages 2 and 3). The
	 * indicator is hidden for zero or one slide; with 3 slides it shows with 3 pages. The
	 * selection listener then keeps the indicator and the title in step.
	 */
	final void setupGallery() {
		updateGalleryVisibility();
		// setup gallery
		NewsPageSlidesAdapter adapter = new NewsPageSlidesAdapter(activity, activity, galleryItems);
		gallery.setAdapter(adapter);

		if (gallery.getAdapter().getCount() <= 1) {
			pageIndicator.setVisibility(View.GONE);
		} else {
			pageIndicator.setVisibility(View.VISIBLE);
		}
		pageIndicator.setTotalPage(gallery.getAdapter().getCount());

		gallery.setOnItemSelectedListener(new SpecialPageItemSelectedListener(this));
	}

	final void updateLastUpdatedLabel() {
		String label = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(label);
	}

	/**
	 * Needs headerView, so it runs from onCreateView after the header is inflated. The gallery box
	 * is the screen width by half of it, for example 1080 by 540. Header and gallery start hidden
	 * until updateGalleryVisibility finds slides.
	 */
	public void initViews() {
		gallery = (GuideGallery) headerView.findViewById(R.id.gallery);
		pageIndicator = (PageIndicatorView) headerView.findViewById(R.id.page_indicator);
		galleryContainer = (RelativeLayout) headerView.findViewById(R.id.gallery_container);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DrabeTro.screenWidth, DrabeTro.screenWidth * 1 / 2);
		galleryContainer.setLayoutParams(lp);
		headerView.setVisibility(View.GONE);
		galleryContainer.setVisibility(View.GONE);
		titleText = (TextView) headerView.findViewById(R.id.title);
		gallery.setOnItemClickListener(new SpecialPageItemClickListener(this));
	}

	/**
	 * Unlike the category page, the empty or warning state shows only during a pull-down load when
	 * both the list and the gallery are empty.
	 */
	public void updateStatusView(final boolean showWarn) {
		if (isRefresh && (CommonUtils.isEmptyValue(listItems) || listItems.size() == 0) && (CommonUtils.isEmptyValue(galleryItems) || galleryItems.size() == 0)) {
			if (showWarn) {
				ThemeHelper.showImageState(statusLayout, statusText, statusImage, statusProgress, R.drawable.icon_load_net_down, R.string.net_error);
			} else {
				ThemeHelper.showImageState(statusLayout, statusText, statusImage, statusProgress, R.drawable.icon_load_data_none, R.string.collectisnull);
			}
		} else {
			statusLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Header and gallery box are shown or hidden together, depending on whether any slide is
	 * loaded.
	 */
	public void updateGalleryVisibility() {
		if (CommonUtils.isEmptyValue(galleryItems) || galleryItems.size() == 0) {
			galleryContainer.setVisibility(View.GONE);
			headerView.setVisibility(View.GONE);
		} else {
			galleryContainer.setVisibility(View.VISIBLE);
			headerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces galleryItems with the cached slides. It posts message 3 to build the gallery, or 6
	 * to hide it when there are none. The finally block means the cached list and its adapter are
	 * still set up if reading the slides throws.
	 */
	public void loadGalleryData() {
		try {
			// try to load cache items
			List<SpecialItem> cacheItems = new ArrayList<SpecialItem>();
			cacheItems = DbFacade.getSpecialSlides(activity, categoryId);
			galleryItems.clear();
			galleryItems.addAll(cacheItems);
			if (galleryItems.size() > 0) {
				CommonUtils.sendMessage(handler, 3);
			} else {
				CommonUtils.sendMessage(handler, 6);
			}
		} catch (Exception e) {
		} finally {
			loadListData();
		}

	}

	/**
	 * Creates the ImageListAdapter over listItems and sets it on the list. This is the only place
	 * listAdapter is assigned, and SpecialPageHandler uses it for messages 0, 0x100 and 0x101. An
	 * empty cache leaves listItems unchanged.
	 */
	public void loadListData() {
		List<SpecialItem> cacheItems = DbFacade.getSpecials(activity, categoryId);
		if (!CommonUtils.isEmptyValue(cacheItems) && cacheItems.size() > 0) {
			listItems.clear();
			listItems.addAll(cacheItems);
		}
		listAdapter = new ImageListAdapter(activity, listItems, categoryId, "", categoryName);
		listAdapter.notifyDataSetChanged();
		listView.setAdapter(listAdapter);
		if (!CommonUtils.isEmptyValue(listItems) && listItems.size() > 0) {
			CommonUtils.sendMessage(handler, 0);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// Cache loading, linking the pager and the first refresh all happen only when the host
		// activity is a DrabeTroHomeSpecial.
		if (DrabeTroHomeSpecial.class.isInstance(this.activity)) {

			loadGalleryData();

			gallery.setmPager(DrabeTroHomeSpecial.getPager());

			if (CommonUtils.isNetworkAvailable(activity)) {
				ThemeHelper.showImageState(statusLayout, statusText, statusImage, statusProgress, R.drawable.icon_load_loading, R.string.loading);
				// load news from server
				refreshListView.doPullRefreshing(true, 50);
			} else {
				CommonUtils.sendMessage(handler, 4);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the empty or warning overlay retries the same way onActivityCreated does.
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
		listView.setDivider(getResources().getDrawable(R.drawable.news_list_line));
		listView.setSelector(R.color.list_item_selector_main);
		listView.setCacheColorHint(Color.TRANSPARENT);
		// Inflated without a parent, because it is attached below as a list header.
		headerView = inflater.inflate(R.layout.gallery_content_image, null);

		// In drawer list style, the header is registered with the sliding menu through
		// addIgnoredView.
		if (CommonUtils.isDrawerListStyle()) {
			DrabeTro.getSlidingMenu().addIgnoredView(headerView);
		}
		// The header is added before any adapter is set, which older ListView versions require;
		// the adapter is set later in loadListData.
		listView.addHeaderView(headerView);
		refreshListView.setOnRefreshListener(new SpecialPageRefreshListener(this));
		updateLastUpdatedLabel();
		// Must run after headerView is inflated, since it looks up the gallery views inside it.
		initViews();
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
	 * As on the category page: after a pause at second 1000, showing the page at 1400 (400
	 * seconds, over 300) refreshes it, while showing it at 1200 only resets lastPauseTime to 0.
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
			// Hiding the page starts the expiry clock, like onPause.
			lastPauseTime = System.currentTimeMillis() / 1000;
		}
	}
}
