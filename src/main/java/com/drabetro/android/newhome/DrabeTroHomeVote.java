/*
 * Shows the vote section as a tabbed pager of categories read from the local database, with an
 * expandable panel that moves categories between a shown list and a spare list. onCreate runs
 * initData, then findViews, initChannels and initPager; each step depends on views or lists filled
 * by the one before. initChannels applies the theme background and back icon, sets the title only
 * when a type extra is present, and loads both lists. applyTheme, called from initPager, sizes the
 * indicator, reads tab mode, picks a pager adapter from the type string and links the tab
 * indicator. The sliding-menu modes it stores are put back by refresh and restoreMenu.
 */
package com.drabetro.android.newhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.adapter.ChannelDragAdapter;
import com.drabetro.adapter.ColumnEditAdapter;
import com.drabetro.adapter.DragColumnPagerAdapter;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.db.DbFacade;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Category;
import com.drabetro.slidemenu.SlidingMenu;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.DisplayUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.DragGrid;
import com.drabetro.view.OtherGridView;
import com.drabetro.view.drag.DragHelper;

import java.util.ArrayList;
import java.util.List;

public class DrabeTroHomeVote extends FragmentActivity implements DrabeTro.Refreshable, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	private final int flags = 0;
	ViewPager viewPager;
	Activity activity;
	DragColumnPagerAdapter pagerAdapter;
	TabPageIndicator tabIndicator;
	/**
	 * Flag-1 categories that back the pager tabs and the drag grid; when the load is empty, a
	 * single placeholder titled with the vote string is added.
	 */
	List<Category> mainItems = new ArrayList<Category>();
	/**
	 * Flag-0 categories offered in the panel's lower grid.
	 */
	List<Category> otherItems = new ArrayList<Category>();
	int currentPage = 0;
	int lastIndex = 0;
	ChannelDragAdapter dragAdapter;
	ColumnEditAdapter otherAdapter;
	private RelativeLayout indicatorContainer;
	private TextView expandButton;
	private View dragPanel;
	private DragGrid dragGrid;
	private OtherGridView otherGrid;
	private RelativeLayout gridContainer;
	private DisplayMetrics metrics;
	private AppConfig session;
	SlidingMenu slidingMenu;
	private TextView backButton;
	private long lastBackPressTime = 0;
	private TextView secondaryMenuButton;
	/**
	 * Section key used in both database queries and in the placeholder category.
	 */
	public String ectype="vote";
	String pageTitle;
	private TextView titleView;
	/**
	 * Stored sliding-menu mode and touch mode; applyTheme sets them, and restoreMenu writes them
	 * back to the menu.
	 */
	int menuMode = 2;
	int touchMode = 1;
	/**
	 * Taken from the "isTab" extra; it controls the toolbar look and the double-press exit.
	 */
	boolean tabMode = false;
	/**
	 * Taken from the "type" extra; it also picks the pager adapter in applyTheme.
	 */
	String type =null;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new VoteHandler(
			this);

	/**
	 * No separate theme call follows initViews here, because initChannels and applyTheme already
	 * apply the background and icons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_tab);
		DrabeTro.setVoteHome(this);
		initData();
		initViews();
		CommonUtils.startFromPush(activity, getIntent());
	}

	private void initData() {
		// Requires extras on the launching intent; getExtras() returns null without them.
		Bundle bundle=this.getIntent().getExtras(); 
		type=bundle.getString("type");
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		DrabeTro.setScreenHeight(metrics.heightPixels);
		DrabeTro.setScreenWidth(metrics.widthPixels);
		ActivityTracker.addActivity(this);
		activity = this;
		DrabeTro.setAppContext(this);
		DragHelper.init(this);
		session = CommonUtils.getAppVersionInfo(activity);
	}

	private void initViews() {
		// findViews must come first because initChannels writes to titleView, expandButton and
		// gridContainer; initPager needs the lists that initChannels loaded.
		findViews();
		initChannels();
		initPager();
	}
	private void initPager() {
		tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		viewPager = (ViewPager) findViewById(R.id.vp_pager);
		// Limits below 1 are raised to 1 by ViewPager, so neighbouring pages are still kept.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setOnTouchListener(this);
		applyTheme();
		viewPager.setOnPageChangeListener(new VotePageChangeListener(
				this));
	}

	private void initChannels() {
		// The back icon and background are applied whatever the type; applyTheme may later swap
		// the icon for the menu icon in drawer-style tab mode.
		ThemeHelper.setIconText(activity, backButton,R.string.icon_fanhui1);
		ThemeHelper.applyThemeBackground(activity);
		if (type!=null)
		{
			// The title is set only when a type was given; with a null type titleView keeps its
			// layout text and pageTitle stays null.
			pageTitle=getString(R.string.vote);
			titleView.setText(pageTitle);
			mainItems = loadChannels(1);
			otherItems = loadChannels(0);
			// The panel stub is inflated only for a non-empty list, leaving dragPanel null
			// otherwise; onClick's expand case checks for that.
			if(mainItems!=null&&mainItems.size()!=0)
			{
				dragPanel = ((ViewStub) findViewById(R.id.vs_channel_expand))
						.inflate();
				dragPanel.findViewById(R.id.rl_panel_title)
						.setOnClickListener(this);
				dragPanel.findViewById(R.id.ll_channel_panel)
						.setOnClickListener(this);
				TextView closeButton = (TextView) dragPanel
						.findViewById(R.id.tv_close);
				closeButton.setOnClickListener(this);
				ThemeHelper
						.setIconTextWithColor(activity, closeButton,
								R.string.icon_close, R.color.nightsky_title_bg);
				dragGrid = (DragGrid) dragPanel.findViewById(R.id.channel_dragGrid);
				otherGrid = (OtherGridView) dragPanel
						.findViewById(R.id.channel_otherGrid);
				dragAdapter = new ChannelDragAdapter(this, mainItems);
				dragGrid.setAdapter(dragAdapter);
				otherAdapter = new ColumnEditAdapter(this, otherItems);
				otherGrid.setAdapter(otherAdapter);
				dragGrid.setOnItemClickListener(this);
				otherGrid.setOnItemClickListener(this);
				gridContainer.setVisibility(View.VISIBLE);
				// The panel stays hidden until the expand button animates it in.
				dragPanel.setVisibility(View.GONE);
				expandButton.setVisibility(View.VISIBLE);
				
			}else
			{
				expandButton.setVisibility(View.GONE);
				// The placeholder takes pageTitle, which is already the vote string here, so the
				// single page shows the section name.
				mainItems.add(0, new Category(0, 0, pageTitle,
						"", "", 0, 0, 0, 1, ectype));
				gridContainer.setVisibility(View.GONE);
			}
			setPageTitle(pageTitle);
		}
	}
	private void findViews() {
		titleView = (TextView) findViewById(R.id.top_bar_title);
		backButton = (TextView) findViewById(R.id.back_button);
		secondaryMenuButton = (TextView) findViewById(R.id.secondary_menu_button);
		secondaryMenuButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		secondaryMenuButton.setOnClickListener(this);
		gridContainer = (RelativeLayout) findViewById(R.id.grid_container);
		indicatorContainer = (RelativeLayout) findViewById(R.id.indicator_container);
		expandButton = (TextView) findViewById(R.id.tv_indicator_expand);
		expandButton.setOnClickListener(this);
	}

	/**
	 * Despite its name, this sizes the indicator strip, picks the toolbar look from tab mode and
	 * drawer style, builds the pager adapter and links the tab indicator; it must run after
	 * tabIndicator and viewPager are found.
	 */
	final void applyTheme() {
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) indicatorContainer.getLayoutParams();
		params.height = DisplayUtils.dpToPx(this, 32);
		ThemeHelper.setIconTextWithColor(activity, expandButton, R.string.icon_indicator_expand,R.color.wheat);
		expandButton.setBackgroundColor(getResources().getColor(R.color.indicator_bg));
		// An exception anywhere in the tab-mode setup falls back to the back icon.
		try {
			tabMode = getIntent().getBooleanExtra("isTab", false);
			if (tabMode && CommonUtils.isDrawerListStyle()) {
				// Drawer style: the grid container and left menu are registered as ignored views
				// on the sliding menu, and both toolbar buttons show menu icons.
				View menuView = findViewById(R.id.left_menu);
				slidingMenu = DrabeTro.getSlidingMenu();
				slidingMenu.addIgnoredView(gridContainer);
				slidingMenu.addIgnoredView(menuView);
				ThemeHelper.setIconText(activity, backButton,R.string.icon_menu);
				secondaryMenuButton.setVisibility(View.VISIBLE);
				ThemeHelper.setIconText(activity, secondaryMenuButton,R.string.icon_ic_more_setting);
			}else if(tabMode && !CommonUtils.isDrawerListStyle())
			{
				// Tab without drawer: the strip grows from 32dp to 44dp and takes the theme
				// background, and the indicator is told it sits at the top.
				params.height = DisplayUtils.dpToPx(this, 44);
				ThemeHelper.applyThemeBackgroundToView(activity,indicatorContainer);
				ThemeHelper.applyThemeBackgroundToView(activity,expandButton);
				tabIndicator.setTop(true);
				ThemeHelper.setIconTextWithColor(activity, expandButton, R.string.icon_indicator_expand,R.color.nightsky_text);
				
			}else {
				ThemeHelper.setIconText(activity, backButton,R.string.icon_fanhui1);
			}
		} catch (Exception e) {
			ThemeHelper.setIconText(activity, backButton,R.string.icon_fanhui1);
		}
		indicatorContainer.setLayoutParams(params);
		currentPage = 0;
		if (mainItems != null) {
			if (type!=null)
			{
				// The three accepted type strings each build the same adapter and pass the type
				// on. Any other non-null type leaves pagerAdapter as it was (null on the first
				// call), and that value is still passed to setAdapter.
				if ("app:activity".equals(type))
				{
					pagerAdapter = new DragColumnPagerAdapter(
							getSupportFragmentManager(), activity, mainItems,type);
				}
				else if ("app:vote".equals(type)) {
					pagerAdapter = new DragColumnPagerAdapter(
							getSupportFragmentManager(), activity, mainItems,type);
				}
				else if ("app:survey".equals(type)) {
					pagerAdapter = new DragColumnPagerAdapter(
							getSupportFragmentManager(), activity, mainItems,type);
				}
					viewPager.setAdapter(pagerAdapter);
			}
			if (tabMode && CommonUtils.isDrawerListStyle()) {
				// Mode 2 for at most one page and 0 for more, with touch mode 1 in both cases; for
				// example, a single placeholder category gives mode 2.
				if (mainItems.size() <= 1) {
					menuMode = 2;
					touchMode = 1;
				} else {
					menuMode = 0;
					touchMode = 1;
				}
				slidingMenu.setMode(menuMode);
				slidingMenu.setTouchModeAbove(touchMode);
			}
			tabIndicator.setViewPager(viewPager);
			tabIndicator.setCurrentItem(currentPage);
			tabIndicator.populateTabs();
			// 设置默认选中第一个
			viewPager.setCurrentItem(currentPage);
		}

	}

	/**
	 * The int parameter is the flag passed to DbFacade; it hides the type field inside this
	 * method.
	 */
	public List<Category> loadChannels(int type) {
		return DbFacade.getColumns(activity, type, ectype);
	}

	/** 再次点击底部栏目按钮时恢复本页的侧滑菜单模式 */
	@Override
	public void refresh() {
		restoreMenu();
	}

	public void restoreMenu() {
		// slidingMenu is set only in drawer-style tab mode, so this depends on that setup having
		// run.
		slidingMenu.setTouchModeAbove(touchMode);
		slidingMenu.setMode(menuMode);
	}

	public void setPageTitle(String title) {
		this.pageTitle = title;
	}
	
	public void disableMenu() {
		// Changes only the menu, not the stored fields, so a later restoreMenu undoes it.
		slidingMenu.setTouchModeAbove(2);
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
	}

	public void exitOnDoubleBack() {
		// The first press always toasts because lastBackPressTime starts at 0. Example: presses at
		// 5000 ms and 6800 ms are 1800 apart, so the second finishes; presses 2500 apart toast
		// again.
		if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
			ToastUtils.showLongToastRes(activity,
					R.string.press_back_again_to_exit);
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_indicator_expand:
			if (dragPanel != null)
				ShareUtils.showWithAnimation(activity, dragPanel, showListener);
			break;
		case R.id.tv_close:
		case R.id.rl_panel_title:
			ShareUtils.hideWithAnimation(activity, dragPanel, hideListener);
			break;
		case R.id.back_button:
			if (tabMode && CommonUtils.isDrawerListStyle()) {
				// Before toggling, the stored modes are restored if the menu is visible; otherwise
				// disableMenu's fixed modes are set.
				if (slidingMenu.getMenu().isShown()) {
					restoreMenu();
				} else {
					disableMenu();
				}
				slidingMenu.toggle();
			} else {
				finish();
				ShareUtils.applyTransition(activity, 1);
			}
			break;
		case R.id.secondary_menu_button:
			if (tabMode && CommonUtils.isDrawerListStyle()) {
				if (slidingMenu.getSecondaryMenu().isShown()) {
					restoreMenu();
				} else {
					disableMenu();
				}
				slidingMenu.toggleSecondaryMenu();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Never consumes the event, so the pager handles its own swipes.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.channel_dragGrid:
			// Index 0 is kept in the shown grid. Other picks are added to the spare adapter before
			// being removed from the drag adapter by pending-delete position.
			if (position != 0) {
				Category column = ((ChannelDragAdapter) parent.getAdapter())
						.getItem(position);
				otherAdapter.addColumn(column);
				dragAdapter.setPendingDeletePosition(position);
				dragAdapter.removePendingColumn();
			}
			break;
		case R.id.channel_otherGrid:
			// Any position is accepted here; the category moves into the shown grid and is removed
			// from the spare one.
			Category column = ((ColumnEditAdapter) parent.getAdapter())
					.getColumn(position);
			dragAdapter.addColumn(column);
			otherAdapter.setPendingDeletePosition(position);
			otherAdapter.removePendingColumn();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Pairs with ActivityTracker.addActivity in initData.
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}
	@Override
	public void onPause() {

		super.onPause();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for Back in both branches, so the default finish never runs on top of this
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (tabMode) {
				exitOnDoubleBack();
			} else {
				finish();
				ShareUtils.applyTransition(activity, 1);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Initialized at construction, before onCreate, so onClick can pass them to the show and hide
	 * animations.
	 */
	private Animation.AnimationListener hideListener = new VoteSwitchAnimationListener(this);
	private Animation.AnimationListener showListener = new VoteRefreshAnimationListener((DrabeTroHomeVote) this);
}
