/*
 * Shows one category's news list under a header gallery of slides, each with a page indicator and
 * title. On activity creation, and only inside the home activity class, it links the gallery to
 * the home pager and fills slides and news from the database cache. It then starts a pull-down
 * refresh, or posts failure code 7 when offline. NewsRefreshListener starts a load task on each
 * pull. loadNews fetches fresh slides, caches them and posts codes to a NewsHandler, which edits
 * slides and newsItems and rebuilds the views. setUserVisibleHint reloads after more than five
 * minutes hidden and otherwise resets the gallery to its first slide.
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

import com.drabetro.adapter.NewsPageSlidesAdapter;
import com.drabetro.adapter.PagedNewsAdapter;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.android.newhome.DrabeTroHome;
import com.drabetro.db.DbFacade;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.ContentItem;
import com.drabetro.model.ContentList;
import com.drabetro.model.NewsItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.view.GuideGallery;
import com.drabetro.view.PageIndicatorView;
import com.drabetro.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class NewsListFragment extends Fragment implements View.OnClickListener {

	PagedNewsAdapter listAdapter;
	private NewsPageSlidesAdapter slidesAdapter;
	Activity activity;
	/**
	 * Gallery items; loadCache, loadNews and message 2 replace the list object itself, so any
	 * adapter must be built from the current field.
	 */
	List<ContentItem> slides = new ArrayList<ContentItem>();
	/**
	 * Last slide response from loadNews; message 2 reads its items.
	 */
	ContentList response = new ContentList();
	public boolean enabled = true;
	int pageIndex = 0;
	public int loadCount = 0;
	public Thread loadThread = null;
	int categoryId = 0;
	private String categoryName;
	private View headerView;
	/**
	 * Seconds since the epoch of the last pause or hide; 0 means none is pending.
	 */
	private long pauseTime = 0;

	List<BaseModel> newsItems = new ArrayList<BaseModel>();
	List<NewsItem> topItems = new ArrayList<NewsItem>();
	private ListView listView;
	/**
	 * True for a full reload, false for a next page; it also gates the picture in showEmptyState.
	 */
	boolean isRefreshing = true;
	PullToRefreshListView refreshListView;

	boolean hasMore = true;
	public GuideGallery gallery;
	PageIndicatorView pageIndicator;
	RelativeLayout headerLayout;

	TextView titleText;

	private ScheduledExecutorService scheduler = null;
	private boolean visibleToUser = true;

	RelativeLayout emptyLayout;
	ImageView statusImage;
	ProgressBar progressBar;
	TextView statusText;

	/**
	 * Builds a fragment whose arguments carry the category id and name that onCreate reads back.
	 */
	public static NewsListFragment newInstance(int catId, String catName) {
		NewsListFragment f = new NewsListFragment();

		// Supply the category id and name as arguments.
		Bundle args = new Bundle();
		args.putInt("catID", catId);
		args.putString("catName", catName);

		f.setArguments(args);
		return f;
	}

	public void initViews() {
		gallery = (GuideGallery) headerView.findViewById(R.id.newsGallery);
		pageIndicator = (PageIndicatorView) headerView.findViewById(R.id.newsPageIndicator);
		headerLayout = (RelativeLayout) headerView.findViewById(R.id.newsGalleryUnderline);

		// The gallery header is as wide as the screen and half as tall, e.g. 1080 wide gives 540
		// high; integer division drops an odd remainder, so 1081 also gives 540.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DrabeTro.screenWidth, DrabeTro.screenWidth * 1 / 2);

		headerLayout.setLayoutParams(lp);

		// Both header views start hidden, and updateSlideVisibility shows them once slides exist.
		headerView.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);

		titleText = (TextView) headerView.findViewById(R.id.newsText);

		gallery.setOnItemClickListener(new NewsItemClickListener(this));
	}

	final void updateRefreshTime() {
		String timeStr = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(timeStr);
	}

	final void onSlidesUpdated() {

	}

	final void setupSlides() {
		updateSlideVisibility();
		slidesAdapter = new NewsPageSlidesAdapter(activity, activity, slides);
		gallery.setAdapter(slidesAdapter);

		// A single slide or none needs no page indicator.
		if (gallery.getAdapter().getCount() <= 1) {
			pageIndicator.setVisibility(View.GONE);
		} else {
			pageIndicator.setVisibility(View.VISIBLE);
		}

		pageIndicator.setTotalPage(gallery.getAdapter().getCount());

		gallery.setOnItemSelectedListener(new PageSelectedListener(this));
	}

	/**
	 * The catch returns, but finally still runs, so cached news loads even when reading slides
	 * fails; message 3 builds the gallery from cached slides and 6 hides the header.
	 */
	public void loadCache() {
		try {
			slides.clear();
			slides = DbFacade.getSlides(activity, categoryId, "app:news");

			if (slides.size() > 0) {
				CommonUtils.sendMessage(handler, 3);
			} else {
				CommonUtils.sendMessage(handler, 6);
			}

		} catch (Exception e) {
			return;
		} finally {
			// The cached news replaces newsItems outright, so an empty cache clears the list.
			topItems = DbFacade.getNews(activity, categoryId);

			newsItems.clear();
			newsItems.addAll(topItems);
			listAdapter.notifyDataSetChanged();

			if (!CommonUtils.isEmptyValue(newsItems) && newsItems.size() > 0) {
				CommonUtils.sendMessage(handler, 0);
			}
		}
	}

	/**
	 * The state picture appears only during a full reload when both news and slides are empty; any
	 * content hides the empty view instead.
	 */
	public void showEmptyState(boolean showFailure) {
		if (isRefreshing && (CommonUtils.isEmptyValue(newsItems) || newsItems.size() == 0)
				&& (CommonUtils.isEmptyValue(slides) || slides.size() == 0)) {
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

	/**
	 * Fetches the category's slides. A response with a nonzero count is saved over the cached
	 * slides and posted as 2. A zero count posts 5, empties slides and deletes the cache. A
	 * response isEmptyValue rejects only posts 5. A NoMoreDataException is printed and leaves the
	 * slides as they were.
	 */
	public void loadNews() {
		try {
			response = DrabeTro.getEngine().getNewsSlide(categoryId, categoryName, "");

			if (!CommonUtils.isEmptyValue(response)) {
				if (response.getCount() != 0) {
					slides = response.getItems();
					DbFacade.deleteSlide(activity, categoryId, "app:news");
					DbFacade.saveSlides(activity, slides);

					CommonUtils.sendMessage(handler, 2);
				} else {
					CommonUtils.sendMessage(handler, 5);
					slides = new ArrayList<ContentItem>();
					DbFacade.deleteSlide(activity, categoryId, "app:news");
				}
			} else {
				CommonUtils.sendMessage(handler, 5);
			}

		} catch (NoMoreDataException nmd) {
			nmd.printStackTrace();
		}
	}

	public void updateSlideVisibility() {
		if (CommonUtils.isEmptyValue(slides) || slides.size() == 0) {
			headerLayout.setVisibility(View.GONE);
			headerView.setVisibility(View.GONE);
		} else {
			headerLayout.setVisibility(View.VISIBLE);
			headerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();

		// The adapter is given newsItems, which NewsHandler and loadCache edit in place before
		// notifying it.
		listAdapter = new PagedNewsAdapter(activity, newsItems, categoryId, "", "", categoryName);
		listView.setAdapter(listAdapter);

		// Loading starts only when the host is the home activity class checked here; in any other
		// host nothing loads at this point.
		if (DrabeTroHome.class.isInstance(activity)) {
			gallery.setmPager(DrabeTroHome.getPager());

			loadCache();

			if (CommonUtils.isNetworkAvailable(activity)) {
				ThemeHelper.showImageState(emptyLayout, statusText, statusImage, progressBar, R.drawable.dropload,
						R.string.tips_loading);
				refreshListView.doPullRefreshing(true, 50);
			} else {
				CommonUtils.sendMessage(handler, 7);
			}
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
		// Without arguments the id falls back to -1 and the name to empty; a Bundle lacking a key
		// gives 0 or null.
		categoryId = getArguments() != null ? getArguments().getInt("catID") : -1;
		categoryName = getArguments() != null ? getArguments().getString("catName") : "";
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

		// Inflated without a parent and added as a list header, so it scrolls with the news rows.
		headerView = inflater.inflate(R.layout.news_list_header, null);

		if (CommonUtils.isDrawerListStyle()) {
			DrabeTro.getSlidingMenu().addIgnoredView(headerView);
		}

		listView.addHeaderView(headerView);

		refreshListView.setOnRefreshListener(new NewsRefreshListener(this));

		updateRefreshTime();

		// initViews must come after the header is inflated, since it looks up the gallery views
		// inside headerView.
		initViews();

		return root;
	}

	public void cancelTasks() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		cancelTasks();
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

	@SuppressLint("HandlerLeak")
	Handler handler = new NewsHandler(this);

	private final int appendWhat = 0x100;
	private final int replaceWhat = 0x101;
	private final int slideWhat = 0x103;
	/**
	 * Gallery index that message 259 selects and shows the title for.
	 */
	int currentSlide = 0;
	private boolean ready = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			long currentTime = System.currentTimeMillis() / 1000;

			long reduceTime = currentTime - pauseTime;

			// Example: hidden at second 2000 and shown at 2400 gives 400, over 300, so a full
			// reload starts. A shorter absence rebuilds the gallery adapter at the first slide
			// when slides exist, then clears pauseTime.
			if (pauseTime != 0 && reduceTime > 300) {
				refreshListView.doPullRefreshing(true, 50);
			} else {
				if (!CommonUtils.isEmptyValue(slidesAdapter) && slides.size() > 0) {
					slidesAdapter = new NewsPageSlidesAdapter(activity, activity, slides);
					gallery.setSelection(0);
					gallery.setAdapter(slidesAdapter);

					visibleToUser = true;
					onSlidesUpdated();
				}
				pauseTime = 0;
			}

		} else {
			visibleToUser = false;
			pauseTime = System.currentTimeMillis() / 1000;
		}
	}
}
