/*
 * Runs the home screen: a ViewPager of channel pages with a tab indicator, a channel edit panel,
 * and either a sliding drawer menu or a search button with a tab popup, depending on
 * CommonUtils.isDrawerListStyle. onCreate sets the layout, then readExtras, initViews and
 * updateTitle run in that order: readExtras supplies type, activity, slidingMenu and userSession
 * for the view setup, and setupChannels loads myChannels before setupPager builds the adapter
 * chosen by type from them. The edit panel moves Category entries between two grids, and the
 * static pager field exposes the current pager to other code.
 */
package com.drabetro.android.newhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.adapter.CategoryPagerAdapter;
import com.drabetro.adapter.VideoCategoryPagerAdapter;
import com.drabetro.adapter.ChannelDragAdapter;
import com.drabetro.adapter.ColumnEditAdapter;
import com.drabetro.adapter.ColumnPagerAdapter;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.DrabeTroSearchNews;
import com.drabetro.android.R;
import com.drabetro.android.tab.WeatherPopup;
import com.drabetro.db.DbFacade;
import com.drabetro.model.AppConfig;
import com.drabetro.model.Category;
import com.drabetro.slidemenu.SlidingMenu;
import com.drabetro.util.ActivityTracker;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.ToastUtils;
import com.drabetro.view.DragGrid;
import com.drabetro.view.OtherGridView;
import com.drabetro.view.drag.DragHelper;

import java.util.ArrayList;
import java.util.List;

public class DrabeTroHome extends FragmentActivity implements DrabeTro.Refreshable, View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener {

	TextView arrowView;
	WeatherPopup tabPopup;
	private TextView menuButton;
	Activity activity;
	private TextView titleView;
	private AppConfig userSession;
	final private int defaultPage = 0;
	List<Category> myChannels = new ArrayList<Category>();
	List<Category> otherChannels = new ArrayList<Category>();
	int currentPage = 0;
	int index = 0;
	private long lastBackTime = 0;
	ChannelDragAdapter myChannelAdapter;
	ColumnEditAdapter otherChannelAdapter;
	TabPageIndicator tabIndicator;
	CategoryPagerAdapter newsAdapter;
	VideoCategoryPagerAdapter videoAdapter;
	ColumnPagerAdapter pictureAdapter;
	ViewPager viewPager = null;
	/**
	 * Shared across instances; set in setupPager and cleared in onDestroy only by the instance
	 * that set it.
	 */
	public static ViewPager pager = null;

	private OtherGridView otherGrid;
	private DragGrid dragGrid;
	private RelativeLayout menuContainer;
	private View menuView;

	private View editPanel;

	private DisplayMetrics displayMetrics;

	String title;
	String type;
	private RelativeLayout contentContainer;
	private TextView editButton;
	private String lastChannelName = "";

	/**
	 * Drawer mode values chosen in setupAdapter and restored by enableMenu after disableMenu has
	 * overridden them.
	 */
	int menuMode = 2;
	int touchMode = 1;
	SlidingMenu slidingMenu;

	public String channelType = "news";

	/**
	 * Spins the arrow about its own centre over 500 ms; setFillAfter keeps it at the final angle
	 * when the animation ends.
	 */
	final void rotateArrow(float from, float to) {
		RotateAnimation rotate = new RotateAnimation(from, to,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(500);
		rotate.setFillAfter(true);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setAnimationListener(new HomeClearAnimListener(this));
		arrowView.startAnimation(rotate);
	}

	public static ViewPager getPager() {
		return pager;
	}

	private void readExtras() {
		// The launching intent must carry extras; a missing type key leaves type null, which skips
		// channel setup and the pager adapter.
		type = getIntent().getExtras().getString("type");

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		DrabeTro.setScreenHeight(displayMetrics.heightPixels);
		DrabeTro.setScreenWidth(displayMetrics.widthPixels);
		// 收集Activity
		ActivityTracker.addActivity(this);
		this.activity = this;


		DrabeTro.setAppContext(this);
		DragHelper.init(this);
		if (CommonUtils.isDrawerListStyle()) {
			// Only the drawer style has a sliding menu; later uses of slidingMenu are each guarded
			// by the same style check.
			slidingMenu = DrabeTro.getSlidingMenu();
		}
		// get Application Data
		userSession = CommonUtils.getAppVersionInfo(activity);

	}

	private void initViews() {
		findViews();

		setupChannels();

		setupPager();

	}

	private void setupPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);// 声明定义好的ViewPager组件
		setPager(viewPager);
		// ViewPager raises a limit below 1 to 1, so one page on each side is still kept.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setOnTouchListener(this);
		setupAdapter();
		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
	}

	private void setupChannels() {
		if (type != null) {
			// Flag 1 gets the headline channel prepended by loadChannels, flag 0 does not; the two
			// lists back the two edit grids.
			myChannels = this.loadChannels(1);
			otherChannels = this.loadChannels(0);

			menuContainer.setVisibility(View.VISIBLE);

			// The edit panel is inflated from its stub only on this path.
			editPanel = ((ViewStub) findViewById(R.id.stub_column_edit))
					.inflate();

			editPanel.findViewById(R.id.column_finish).setOnClickListener(this);
			editPanel.findViewById(R.id.reset).setOnClickListener(this);

			TextView btnWeatherUp = (TextView) editPanel
					.findViewById(R.id.btnWeatherUp);

			btnWeatherUp.setOnClickListener(this);
			ThemeHelper.setIconTextWithColor(activity, btnWeatherUp,
					R.string.txt_icon_close, R.color.gray);

			dragGrid = (DragGrid) editPanel.findViewById(R.id.userGridView);
			otherGrid = (OtherGridView) editPanel
					.findViewById(R.id.otherGridView);

			// set the adapters
			myChannelAdapter = new ChannelDragAdapter(this, myChannels);
			dragGrid.setAdapter(myChannelAdapter);
			otherChannelAdapter = new ColumnEditAdapter(this, otherChannels);
			otherGrid.setAdapter(otherChannelAdapter);

			dragGrid.setOnItemClickListener(this);
			otherGrid.setOnItemClickListener(this);

			menuContainer.setVisibility(View.VISIBLE);
			editPanel.setVisibility(View.GONE);
			setType(title);
		}
	}

	/**
	 * Find the title, menu, arrow and edit views and set their listeners.
	 */
	private void findViews() {

		menuView = findViewById(R.id.main_menu);
		titleView = (TextView) findViewById(R.id.title);
		menuButton = (TextView) findViewById(R.id.menu_button);
		arrowView = (TextView) findViewById(R.id.tab_arrow_left);

		menuButton.setOnClickListener(this);
		arrowView.setOnClickListener(this);

		menuContainer = (RelativeLayout) findViewById(R.id.main_menu_container);
		if (CommonUtils.isDrawerListStyle()) {
			slidingMenu.addIgnoredView(menuContainer);
		}
		contentContainer = (RelativeLayout) findViewById(R.id.main_holder_container);
		editButton = (TextView) findViewById(R.id.menu_edit);
		ThemeHelper.setIconTextWithColor(activity, editButton,
				R.string.global_preference, R.color.product);
		editButton.setBackgroundColor(getResources()
				.getColor(R.color.textue_bg));
		editButton.setOnClickListener(this);
		editButton.setVisibility(View.VISIBLE);
	}

	private void updateTitle() {
		if (CommonUtils.isDrawerListStyle()) {
			ThemeHelper.setIconText(activity, arrowView,
					R.string.global_openmenu_right);
			this.slidingMenu.addIgnoredView(menuView);
			ThemeHelper.setIconText(activity, menuButton,
					R.string.global_search);
		} else {
			ThemeHelper.setIconText(activity, arrowView,
					R.string.global_arrow_down);
			ThemeHelper.setIconText(activity, menuButton,
					R.string.global_openmenu);
		}
		ThemeHelper.applyThemeBackground(activity);
		String appTitle = getString(R.string.app_name);
		// The app name wins as title; only when that string is empty is a title chosen by type,
		// e.g. app:news with an empty headline text falls back to default_column.
		if (CommonUtils.isEmptyString(appTitle)) {
			if ("app:news".equals(type)) {
				String title = userSession.getHeadline().getText();
				if ((!CommonUtils.isEmptyString(title))){
					this.title = String.valueOf(title);
				}else{
					this.title = getString(R.string.default_column);
				}
			} else if ("app:picture".equals(type)) {
				this.title = getString(R.string.picture_columns);
			} else if ("app:video".equals(type)) {
				this.title = getString(R.string.video_columns);
			}
			titleView.setText(title);
		} else {
			titleView.setText(new StringBuilder(appTitle).toString());
		}
	}

	 final void setupAdapter() {
		// Always opens on the first page.
		currentPage = defaultPage;
		if (myChannels != null) {
			if (type != null) {
				// set the adapter to the view pager
				if ("app:news".equals(type)) {
					newsAdapter = new CategoryPagerAdapter(
							this.getSupportFragmentManager(), activity,
							myChannels);
					viewPager.setAdapter(newsAdapter);
				} else if ("app:picture".equals(type)) {
					pictureAdapter = new ColumnPagerAdapter(
							this.getSupportFragmentManager(), activity,
							myChannels);
					viewPager.setAdapter(pictureAdapter);
				} else if ("app:video".equals(type)) {
					videoAdapter = new VideoCategoryPagerAdapter(
							this.getSupportFragmentManager(), activity,
							myChannels);
					viewPager.setAdapter(videoAdapter);
				}
			}

			if (CommonUtils.isDrawerListStyle()) {
				// One channel or none selects menuMode 2, more select 0; touchMode stays 1 either
				// way, and the values are kept for enableMenu.
				if (myChannels.size() <= 1) {
					menuMode = 2;
					touchMode = 1;
				} else {
					menuMode = 0;
					touchMode = 1;
				}
				slidingMenu.setMode(menuMode);
				slidingMenu.setTouchModeAbove(touchMode);
			}
			// setup the indicator
			tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
			// setViewPager runs after setAdapter, so the indicator is bound to a pager that
			// already has its pages.
			tabIndicator.setViewPager(viewPager);
			tabIndicator.setCurrentItem(currentPage);
			tabIndicator.populateTabs();
			viewPager.setCurrentItem(currentPage);

		}
	}

	// Every list except flag 0 gets the headline channel in front
	public List<Category> loadChannels(int DrabeTroFlag) {
		List<Category> list = DbFacade.getColumns(activity, DrabeTroFlag,
				channelType);
		// Position 0 of a list with a nonzero flag is the headline channel, which onItemClick
		// never removes; its name is also stored in lastChannelName.
		if (DrabeTroFlag != 0) {
			String headlineName = userSession.getHeadline().getText();
			if (!CommonUtils.isEmptyString(headlineName)) {
				lastChannelName = headlineName;
				list.add(
						0,
						new Category(0, 0, headlineName, userSession
								.getHeadline().getIconUrl(), userSession.getHeadline()
								.getIconUrl(), 0, 0, 0, 1,
								channelType));
			} else {
				lastChannelName = getString(R.string.default_column);
				list.add(
						0,
						new Category(0, 0,
								getString(R.string.default_column), "", "", 0,
								0, 0, 1, channelType));
			}
		}
		return list;
	}

	public void handleBack() {
		// Back must be pressed twice within 2000 ms: a press at t shows the toast and restarts the
		// window; a second press at t+1500 saves refresh=0 and finishes, while one at t+2500 just
		// shows the toast again.
		if ((System.currentTimeMillis() - this.lastBackTime) > 2000) {
			ToastUtils.showLongToastRes(activity, R.string.press_again_to_exit);
			this.lastBackTime = System.currentTimeMillis();
		} else {
			CommonUtils.savePrefString(activity, "refresh", "key", "0");
			finish();
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new HomeHandler(this);
	

	public void setPager(ViewPager pager) {
		DrabeTroHome.pager = pager;
	}

	public void setType(String title) {
		this.title = title;
	}

	/** 再次点击底部栏目按钮时恢复本页的侧滑菜单模式 */
	@Override
	public void refresh() {
		enableMenu();
	}

	/**
	 * Restores the modes chosen in setupAdapter; does nothing outside the drawer style.
	 */
	public void enableMenu() {
		if (CommonUtils.isDrawerListStyle()) {
			slidingMenu.setTouchModeAbove(touchMode);
			slidingMenu.setMode(menuMode);
		}
	}

	public void disableMenu() {
		if (CommonUtils.isDrawerListStyle()) {
			// While a menu is open, touch mode 2 and LEFT_RIGHT replace the saved values until
			// enableMenu runs.
			slidingMenu.setTouchModeAbove(2);
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		}
	}
	
	private Animation.AnimationListener showListener = new HomeSwitchAnimListener(this);

	private Animation.AnimationListener hideListener = new HomeRefreshAnimListener(this);
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_button:
			if (CommonUtils.isDrawerListStyle()) {
				// The saved modes are restored when the menu is already shown and overridden
				// otherwise, before toggle runs.
				if (slidingMenu.getMenu().isShown()) {
					enableMenu();
				} else {
					disableMenu();
				}
				slidingMenu.toggle();
			}else {
				Intent intent = new Intent(activity, DrabeTroSearchNews.class);
				activity.startActivity(intent);
				ShareUtils.applyTransition(activity, 1);				
			}

			break;
		case R.id.tab_arrow_left:
			if (CommonUtils.isDrawerListStyle()) {
				if (slidingMenu.getSecondaryMenu().isShown()) {
					enableMenu();
				} else {
					disableMenu();
				}
				slidingMenu.toggleSecondaryMenu();

			} else {
				// The tab popup is created once and reused; its dismiss listener is attached only
				// then.
				if (tabPopup == null) {
					tabPopup = new WeatherPopup(this.activity);
					tabPopup.setOnDismissListener(new HomePopupDismissListener(this));
				}
				// The arrow turns to 135 degrees only when the popup opens; a tap while it is
				// showing does nothing.
				if (!tabPopup.isShowing()) {
					rotateArrow(0, 135);

					tabPopup.show(arrowView);
				}
			}

			break;
		case R.id.menu_edit:
			// Opens the edit panel with HomeRefreshAnimListener; both close buttons below hide it
			// with HomeSwitchAnimListener.
			ShareUtils.showWithAnimation(activity, editPanel, hideListener);

			break;
		case R.id.btnWeatherUp:
		case R.id.column_finish:
			ShareUtils.hideWithAnimation(activity, editPanel, showListener);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.newscolumntabs);
		DrabeTro.setHomeView(this);
		readExtras();
		initViews();
		updateTitle();
		CommonUtils.startFromPush(activity, this.getIntent());
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		// Only clears the shared pager if it still belongs to this instance, so a newer home
		// screen keeps its own.
		if (pager == viewPager) {
			pager = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Interface the click event for all the gridviews
			switch (parent.getId()) {
			case R.id.userGridView: {
				// Position 0 is the headline channel prepended by loadChannels and cannot be moved
				// out.
				if (position != 0) {
					Category channel = ((ChannelDragAdapter) parent.getAdapter())
							.getItem(position);
					// The channel is added to the other list before the pending delete removes it
					// here, so it moves between grids rather than being copied.
					otherChannelAdapter.addColumn(channel);
					myChannelAdapter.setPendingDeletePosition(position);
					myChannelAdapter.removePendingColumn();
				}
				break;
			}
			case R.id.otherGridView: {
				// Any channel in this grid may move, with the same add-then-remove order.
				Category channel = ((ColumnEditAdapter) parent.getAdapter())
						.getColumn(position);
				myChannelAdapter.addColumn(channel);
				otherChannelAdapter.setPendingDeletePosition(position);
				otherChannelAdapter.removePendingColumn();

				break;
			}
			default:
				break;
			}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed so handleBack alone decides whether the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the pager restores the saved menu modes; returning false lets the pager
		// still handle the touch itself.
		enableMenu();
		return false;
	}


}
