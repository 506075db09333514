/*
 * Shows the "special" page as a swipeable pager of category tabs, with an optional panel for
 * moving columns between the tab list and an "other" list. onCreate runs initDisplay, then
 * initLayout (findViews, setupDragGrid, setupPager, initPager), then applyTheme. Subscribed
 * columns (isSubscribe 1) become tabs and unsubscribed ones (0) fill the lower grid; both lists
 * come from DbFacade for pageType. When the activity is opened as a tab in drawer-list style, it
 * shares the app-wide SlidingMenu and keeps menuMode/touchMode so refresh can reapply them. Its
 * pager is published through the static currentPager for other code to read.
 */
package com.drabetro.android.newhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.drabetro.adapter.ChannelPagerAdapter;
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

public class DrabeTroHomeSpecial extends FragmentActivity implements DrabeTro.Refreshable,
		OnClickListener, OnTouchListener, OnItemClickListener {

	ChannelPagerAdapter pagerAdapter;
	String title;
	ViewPager viewPager;
	private DisplayMetrics metrics;
	private TextView titleView, rightButton, backButton, manageButton;
	private View dragPanel, contentView;
	private DragGrid dragGrid;
	private OtherGridView otherGrid;
	TabPageIndicator tabIndicator;
	private RelativeLayout gridLayout, headerLayout;
	Activity activity;
	private AppConfig session;
	private final int defaultTab = 0;
	/**
	 * Subscribed columns, loaded with isSubscribe 1, passed to both the drag adapter and the pager
	 * adapter, so the grid order and the tab order come from this list.
	 */
	List<Category> tabItems = new ArrayList<Category>();
	/**
	 * Unsubscribed columns, loaded with isSubscribe 0, shown in the lower edit grid.
	 */
	List<Category> otherItems = new ArrayList<Category>();
	com.drabetro.adapter.ChannelDragAdapter dragAdapter;
	com.drabetro.adapter.ColumnEditAdapter otherAdapter;
	SlidingMenu slidingMenu;
	/**
	 * Static, so it outlives this instance; onDestroy clears it only if it still points at this
	 * activity's pager.
	 */
	public static ViewPager currentPager;
	int currentIndex = 0, position = 0;
	/**
	 * Time of the last back press that showed the exit toast; 0 means the first press always shows
	 * it.
	 */
	private long lastBackTime = 0;
	/**
	 * Sliding menu settings chosen in initPager and reapplied by restoreMenu; the defaults equal
	 * the values chosen for a single tab.
	 */
	int menuMode = 2, touchMode = 1;
	/**
	 * Used both as the DbFacade filter and as the type of the placeholder category.
	 */
	public String pageType = "special";
	boolean tabMode;
	/**
	 * Read from the "type" extra; while null, no columns are loaded and no pager adapter is set,
	 * leaving tabItems as the initial empty list.
	 */
	String launchType = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		DrabeTro.setSpecialHome(this);
		// Order matters: initDisplay sets activity and launchType, which setupDragGrid and
		// loadItems read during initLayout.
		initDisplay();
		initLayout();
		applyTheme();
		CommonUtils.startFromPush(activity, getIntent());
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		// A newer instance may already have replaced the static pager, so it is cleared only when
		// it is still this one.
		if (currentPager == viewPager) {
			currentPager = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initDisplay() {
		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		DrabeTro.setScreenHeight(metrics.heightPixels);
		DrabeTro.setScreenWidth(metrics.widthPixels);
		ActivityTracker.addActivity(this);
		// Must be set before getAppVersionInfo and before loadItems, which reads this.activity.
		activity = this;
		DragHelper.init(this);
		session = CommonUtils.getAppVersionInfo(activity);
		launchType = getIntent().getExtras().getString("type");
	}

	private void initLayout() {
		findViews();
		setupDragGrid();
		setupPager();
	}

	private void setupDragGrid() {
		if (launchType != null) {
			tabItems = loadItems(1);
			otherItems = loadItems(0);
			manageButton.setVisibility(View.VISIBLE);
			// A null or empty result is treated the same way: the manage button and grid are
			// hidden and the pager gets one placeholder page.
			if (tabItems == null || tabItems.size() == 0) {
				manageButton.setVisibility(View.GONE);
				if (tabItems == null) {
					tabItems = new ArrayList<Category>();
				}
				// The placeholder uses the page title from findViews, so the single tab is
				// labelled like the page.
				tabItems.add(
						0,
						new Category(0, 0, title, "", "", 0, 0, 0, 1,
								this.pageType));
				gridLayout.setVisibility(View.GONE);
			} else {
				// A ViewStub can be inflated only once, so this branch must run only once per
				// activity.
				dragPanel = ((ViewStub) findViewById(R.id.drag_panel))
						.inflate();
				dragPanel.findViewById(R.id.delete).setOnClickListener(this);
				dragPanel.findViewById(R.id.zoomIn).setOnClickListener(this);
				TextView rbdone = (TextView) dragPanel
						.findViewById(R.id.donebtn);
				rbdone.setOnClickListener(this);
				ThemeHelper.setIconTextWithColor(activity, rbdone,
						R.string.icon_check_sign, R.color.done_icon);
				dragGrid = (DragGrid) dragPanel
						.findViewById(R.id.userGridView);
				otherGrid = (OtherGridView) dragPanel
						.findViewById(R.id.otherGridView);
				dragAdapter = new com.drabetro.adapter.ChannelDragAdapter(this,
						tabItems);
				dragGrid.setAdapter(dragAdapter);
				otherAdapter = new com.drabetro.adapter.ColumnEditAdapter(this,
						otherItems);
				otherGrid.setAdapter(otherAdapter);
				dragGrid.setOnItemClickListener(this);
				otherGrid.setOnItemClickListener(this);
				
				gridLayout.setVisibility(View.VISIBLE);
				// The panel is inflated but stays hidden until the manage button plays the show
				// animation.
				dragPanel.setVisibility(View.GONE);
			}
			setTabTitle(title);
		}
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.title_name);
		backButton = (TextView) findViewById(R.id.button_back);
		rightButton = (TextView) findViewById(R.id.top_right);
		rightButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// Set before setupDragGrid, which uses it for the placeholder category and setTabTitle.
		title = getString(R.string.sp_list);
		titleView.setText(title);
		contentView = findViewById(R.id.content);
		gridLayout = (RelativeLayout) findViewById(R.id.grid_layout);
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		manageButton = (TextView) findViewById(R.id.button_menu);
		manageButton.setOnClickListener(this);
	}

	private void applyTheme() {
		ThemeHelper.applyThemeBackground(activity);
	}

	private void setupPager() {
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.pager);
		DrabeTro.setCurrentActivity(this);
		LayoutParams headerLayoutParams;
		headerLayoutParams = (LayoutParams) headerLayout.getLayoutParams();
		// Default 32dp header; only the tab-without-drawer branch enlarges it, and the final
		// height is applied after the try block.
		headerLayoutParams.height = DisplayUtils.dpToPx(this, 32.0F);
		ThemeHelper.setIconTextWithColor(activity, manageButton,
				R.string.icon_open, R.color.b1);
		manageButton.setBackgroundColor(getResources().getColor(R.color.b9));
		try {
			tabMode = getIntent().getBooleanExtra("isTab", false);
			// Three header layouts: drawer style gets menu and attention icons and registers views
			// the menu must not steal touches from; plain tab mode gets a themed 44dp header with
			// the indicator on top; otherwise a back icon.
			if (tabMode && CommonUtils.isDrawerListStyle()) {
				slidingMenu = DrabeTro.getSlidingMenu();
				slidingMenu.addIgnoredView(gridLayout);
				slidingMenu.addIgnoredView(contentView);

				ThemeHelper.setIconText(activity, backButton,
						R.string.icon_menu);
				rightButton.setVisibility(View.VISIBLE);
				ThemeHelper.setIconText(activity, rightButton,
						R.string.icon_attention);
			} else if (tabMode && !CommonUtils.isDrawerListStyle()) {
				headerLayoutParams.height = DisplayUtils.dpToPx(this, 44.0F);
				ThemeHelper.applyThemeBackgroundToView(activity, headerLayout);
				ThemeHelper.applyThemeBackgroundToView(activity, (View) manageButton);
				tabIndicator.setTop(true);
				ThemeHelper.setIconTextWithColor(activity, manageButton,
						R.string.icon_open, R.color.b7);
			} else {
				ThemeHelper
						.setIconText(activity, backButton, R.string.icon_back);
			}
		} catch (Exception e) {
			ThemeHelper.setIconText(activity, backButton, R.string.icon_back);
		}
		headerLayout.setLayoutParams(headerLayoutParams);
		title = getString(R.string.sp_list);
		viewPager.setOffscreenPageLimit(0);
		viewPager.setOnTouchListener(this);
		// Published before initPager, so currentPager is set even if no adapter is attached.
		setPager(viewPager);
		initPager();
		viewPager.setOnPageChangeListener(new SpecialPageChangeListener(this));
	}

	/**
	 * Resets to the first tab, attaches the adapter when launchType is set, picks sliding menu
	 * modes, and binds the indicator to the pager.
	 */
	final void initPager() {
		currentIndex = 0;
		if (tabItems != null) {
			if (launchType != null) {
				pagerAdapter = new ChannelPagerAdapter(
						getSupportFragmentManager(), activity, tabItems);
				viewPager.setAdapter(pagerAdapter);
			}
			if (tabMode && CommonUtils.isDrawerListStyle()) {
				// Example: with only the placeholder tab (size 1), menuMode 2 is used; with three
				// tabs, menuMode 0. touchMode is 1 in both cases.
				if (tabItems.size() <= 1) {
					menuMode = 2;
					touchMode = 1;
				} else {
					menuMode = 0;
					touchMode = 1;
				}
				slidingMenu.setMode(menuMode);
				slidingMenu.setTouchModeAbove(touchMode);
			}
			// The indicator must be bound to the pager before populateTabs so it can read the
			// adapter's pages.
			tabIndicator.setViewPager(viewPager);
			tabIndicator.setCurrentItem(currentIndex);
			tabIndicator.populateTabs();
			viewPager.setCurrentItem(currentIndex);
		}
	}

	/**
	 * Returns whatever DbFacade gives, which callers check for null.
	 */
	public List<Category> loadItems(int isSubscribe) {
		List<Category> list = DbFacade.getColumns(this.activity, isSubscribe,
				this.pageType);
		return list;
	}

	/** 再次点击底部栏目按钮时恢复本页的侧滑菜单模式 */
	@Override
	public void refresh() {
		restoreMenu();
	}

	/**
	 * Reapplies the modes chosen in initPager; slidingMenu is assigned only in setupPager's
	 * drawer-style branch, so this depends on that branch having run.
	 */
	public void restoreMenu() {
		slidingMenu.setTouchModeAbove(touchMode);
		slidingMenu.setMode(menuMode);
	}

	public static ViewPager getPager() {
		return currentPager;
	}

	public void setPager(ViewPager pager) {
		DrabeTroHomeSpecial.currentPager = pager;
	}

	public void setTabTitle(String s) {
		this.title = s;
	}

	// Disables the sliding menu's touch handling while the pager is dragged
	public void lockMenu() {
		slidingMenu.setTouchModeAbove(2);
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
	}

	// Exits only when back is pressed twice within two seconds
	public void handleBackPress() {
		// Example: with lastBackTime 0, a press at 10000 ms shows the toast and stores 10000; a
		// press at 11500 ms (1500 ≤ 2000) finishes; a press at 12500 ms would show the toast
		// again.
		if (System.currentTimeMillis() - lastBackTime > 2000) {
			ToastUtils.showLongToastRes(activity, R.string.press_back_exit);
			lastBackTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			// Before toggling, the stored modes are restored if the main menu is showing (it is
			// about to close); otherwise lockMenu's settings are applied for the opening menu.
			if (tabMode && CommonUtils.isDrawerListStyle()) {
				if (slidingMenu.getMenu().isShown()) {
					restoreMenu();
				} else {
					lockMenu();
				}
				slidingMenu.toggle();
			} else {
				finish();
				ShareUtils.applyTransition(activity, 1);
			}
			break;
		// The right button is visible only in the drawer-style branch, so outside it this case
		// does nothing.
		case R.id.top_right:
			if (tabMode && CommonUtils.isDrawerListStyle()) {
				if (slidingMenu.getSecondaryMenu().isShown()) {
					restoreMenu();
				} else {
					lockMenu();
				}
				slidingMenu.toggleSecondaryMenu();
			}
			break;

		// The manage button is hidden when there are no tabs, so dragPanel has been inflated
		// whenever this is reached.
		case R.id.button_menu:
			ShareUtils.showWithAnimation(activity, dragPanel,
					showListener);
			break;
		// Done and delete both just close the panel with the hide animation; the grid edits have
		// already been applied by onItemClick.
		case R.id.donebtn:
		case R.id.delete:
			ShareUtils.hideWithAnimation(activity, dragPanel,
					hideListener);
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new SpecialHandler(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.userGridView:
			// position为 0 的不可以进行任何操作
			if (position != 0) {
				Category category = ((com.drabetro.adapter.ChannelDragAdapter) parent
						.getAdapter()).getItem(position);
				otherAdapter.addColumn(category);
				dragAdapter.setPendingDeletePosition(position);
				dragAdapter.removePendingColumn();
			}
			break;
		case R.id.otherGridView:
			// The reverse move: the tapped column is added to the tab list, then removed from the
			// other grid the same way.
			Category column = ((com.drabetro.adapter.ColumnEditAdapter) parent
					.getAdapter()).getColumn(position);
			dragAdapter.addColumn(column);
			// setting pending delete to this columns
			otherAdapter.setPendingDeletePosition(position);
			otherAdapter.removePendingColumn();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the pager still handles swipes.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (tabMode) {
				handleBackPress();
			} else {
				finish();
				ShareUtils.applyTransition(activity, 1);
			}
			// The back key is consumed here so the default handling does not also finish the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Field initializers run before onCreate, so both listeners exist by the time the panel
	 * buttons can be clicked.
	 */
	private Animation.AnimationListener hideListener = new SpecialSwitchAnimListener(this);
	private Animation.AnimationListener showListener = new SpecialRefreshAnimListener(this);
}
