/*
 * Shows the "picture" category columns as ViewPager pages under a tab indicator, with a hidden
 * editor for moving columns between a selected grid and an other grid. onCreate runs initData for
 * the intent "type", the screen size and registration. It then runs initViews, where findViews
 * sets the hot_pic title, initChannels loads the columns from DbFacade and initViewPager builds
 * the pager through setupLayout, and finally initStatusBar for the theme background. In
 * drawer-list tab mode it drives the shared SlidingMenu from DrabeTro, keeping menuMode and
 * touchMode so refresh and restoreMenuMode can reapply them.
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
import android.view.animation.Animation.AnimationListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.drabetro.adapter.ChannelDragAdapter;
import com.drabetro.adapter.ColumnEditAdapter;
import com.drabetro.adapter.ColumnPagerAdapter;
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

public class DrabeTroHomePic extends FragmentActivity implements DrabeTro.Refreshable, OnClickListener, OnTouchListener,OnItemClickListener{
	Activity activity;
	SlidingMenu slidingMenu;
	private TextView rightButton, backButton,manageButton;
	/**
	 * Given to setOffscreenPageLimit; the support ViewPager lifts values below 1 to 1, so one
	 * neighbouring page on each side stays loaded.
	 */
	private final int startIndex=0;
	
	//其他列表
    ColumnPagerAdapter pagerAdapter;
    ViewPager viewPager;//必须使用V4中的包
    TabPageIndicator tabIndicator;
	/**
	 * Starts at 0, so the first back press in tab mode always shows the exit toast.
	 */
	private long lastBackTime;
	
	/**
	 * Columns with flag 1 for dataType; they feed the pager pages and the selected grid, and
	 * setupLayout reads them after initChannels has filled them.
	 */
	List<Category> selectedChannels=new ArrayList<Category>();
	/**
	 * Columns with flag 0, shown in the editor's other grid.
	 */
	List<Category> otherChannels=new ArrayList<Category>();
	
	//用于跳转
	int currentPage=0;
	int tempIndex=0;

	
	private TextView titleView;
	private RelativeLayout titleBar;
	
	//用于记录用户的
	private AppConfig user;
	/**
	 * Filter given to DbFacade by loadChannels and stored in the placeholder Category.
	 */
	public String dataType="picture";
	private DisplayMetrics metrics;
	
	private DragGrid selectedGrid;
	ChannelDragAdapter selectedAdapter;
	private OtherGridView otherGrid;
	ColumnEditAdapter otherAdapter;
	/**
	 * Chosen by setupLayout from the number of columns and written back by restoreMenuMode.
	 */
	int menuMode = 2;
	int touchMode = 1;

	/**
	 * Set to hot_pic in findViews before initChannels runs.
	 */
	String title;
	boolean isTab=false;
	
	private RelativeLayout gridContainer;
	private View channelView; // 用于充气并控制显示栏目编辑菜单
	
	String type = null;//表示是推送的哪个类型的文章
	//用于处理消息
	@SuppressLint("HandlerLeak")
	Handler handler = new PicHandler(this);
	private void initData(){
	    // A missing "type" extra means no columns are loaded and no pager adapter is made.
	    type = getIntent().getExtras().getString("type");
	    metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int heightPixels = metrics.heightPixels;
	    int widthPixels = metrics.widthPixels;
	    // The screen size is stored in DrabeTro statics before the views are built.
	    DrabeTro.setScreenHeight(heightPixels);
	    DrabeTro.setScreenWidth(widthPixels);
	    
		// Undone by removeActivity in onDestroy.
		ActivityTracker.addActivity(this);
		
		activity=this;
		DrabeTro.setAppContext(this);
		DragHelper.init(this);
		
		user=CommonUtils.getAppVersionInfo(activity);
    }
	
	private void initViews(){
		//查找控件
	    findViews();
	    // Needs manageButton and gridContainer from findViews, and must fill selectedChannels
	    // before setupLayout builds the pages.
	    initChannels();
	    //初始化ViewPager
	    initViewPager();
	}
	
	
	private void initViewPager() {
	    tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager=(ViewPager)findViewById(R.id.viewPager);
		viewPager.setOffscreenPageLimit(startIndex);//设置最大界面加载
		viewPager.setOnTouchListener(this);
		//初始化Tab和ViewPager
		setupLayout();
		
		// Attached after setupLayout has set the adapter and the indicator.
		viewPager.setOnPageChangeListener(new PicPageChangeListener(this));
	}
	
	private void initChannels() {
		// Without a push type, both lists stay empty.
		if (type != null) {
			selectedChannels = loadChannels(1);
			otherChannels = loadChannels(0);
			manageButton.setVisibility(View.VISIBLE);
			// A null or empty result becomes a list holding one hot_pic placeholder at index 0, so
			// the pager has one page. The manage button and grid container are hidden and
			// channelView is never inflated.
			if (selectedChannels == null || selectedChannels.size() == 0) {
				manageButton.setVisibility(View.GONE);
				if (selectedChannels == null) {
					selectedChannels = new ArrayList<Category>();
				}
				Category item = new Category(0, 0, this.getString(R.string.hot_pic), "", "",
						0, 0, 0, 1, dataType);
				selectedChannels.add(0, item);
				gridContainer.setVisibility(View.GONE);
			} else {

				// Inflated only here, once, when saved columns exist.
				channelView = ((ViewStub) findViewById(R.id.viewStub))
						.inflate();
				channelView.findViewById(R.id.action_switch_cancel)
						.setOnClickListener(this);
				channelView.findViewById(R.id.button_hide).setOnClickListener(this);

				TextView buttonEdit = (TextView) channelView
						.findViewById(R.id.button_restore);
				buttonEdit.setOnClickListener(this);
				ThemeHelper.setIconTextWithColor(activity, buttonEdit,
						R.string.icon_restore, R.color.main_action_switch_icon);

				selectedGrid = (DragGrid) channelView
						.findViewById(R.id.selectedGrid);
				otherGrid = (OtherGridView) channelView
						.findViewById(R.id.otherGrid);

				// selectedAdapter
				selectedAdapter = new ChannelDragAdapter(this, selectedChannels);
				selectedGrid.setAdapter(selectedAdapter);

				// otherAdapter
				otherAdapter = new ColumnEditAdapter(this, otherChannels);
				otherGrid.setAdapter(otherAdapter);

				selectedGrid.setOnItemClickListener(this);
				otherGrid.setOnItemClickListener(this);

				gridContainer.setVisibility(View.VISIBLE);
				// The editor stays hidden until the manage button runs the show animation.
				channelView.setVisibility(View.GONE);
			}
			// 设置标题
			setChannelTitle(title);
		}
	}

	private void findViews() {
		titleView = (TextView) findViewById(R.id.titleTextView);
	    backButton = (TextView) findViewById(R.id.backTextView);
	    rightButton = (TextView) findViewById(R.id.rightButton);
	    // Made visible only by the drawer-list tab branch of setupLayout.
	    rightButton.setVisibility(View.GONE);
	    backButton.setOnClickListener(this);
	    rightButton.setOnClickListener(this);
	    // The title is displayed here at once; setChannelTitle later only stores it.
	    title = this.getString(R.string.hot_pic);
	    titleView.setText(title);

	    gridContainer = (RelativeLayout) findViewById(R.id.gridContainer);
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		
		manageButton = (TextView) findViewById(R.id.action_switch_manage);
		manageButton.setOnClickListener(this);
	}
	
	/**
	 * Only applies the theme background; onCreate calls it after initViews.
	 */
	private void initStatusBar(){
		//背景
		ThemeHelper.applyThemeBackground(activity);
	    
	}
	
	final void setupLayout() {
		LayoutParams params = (LayoutParams) titleBar.getLayoutParams();
		// Default 32dp bar; the non-drawer tab branch raises it to 44dp before the params are
		// applied below.
		params.height = DisplayUtils.dpToPx(this, 32);

		ThemeHelper.setIconTextWithColor(activity, manageButton,
				R.string.icon_setting, R.color.main_action_switch_manage_icon);
		manageButton.setBackgroundColor(getResources().getColor(
				R.color.main_action_switch_image_background));

		// If anything here throws, the back icon is used and the height in params is still applied
		// afterwards.
		try {
			// 判断是否tab
			isTab = this.getIntent().getBooleanExtra("isTab", false);
			// 如果当前是首页
			if (isTab && CommonUtils.isDrawerListStyle()) {
				// 设置添加的列表
				View mMenuList = this.findViewById(R.id.menu_list_container);
				slidingMenu = DrabeTro.getSlidingMenu();
				slidingMenu.addIgnoredView(gridContainer);
				slidingMenu.addIgnoredView(mMenuList);
				// 设置顶部按钮
				ThemeHelper.setIconText(activity, backButton,
						R.string.icon_list);
				rightButton.setVisibility(View.VISIBLE);
				ThemeHelper.setIconText(activity, rightButton,
						R.string.share_set);
			} else if (isTab && !CommonUtils.isDrawerListStyle()) {
				// 设置tab位置
				params.height = DisplayUtils.dpToPx(this, 44);
				ThemeHelper.applyThemeBackgroundToView(activity, titleBar);
				ThemeHelper.applyThemeBackgroundToView(activity, manageButton);
				tabIndicator.setTop(true);
				ThemeHelper.setIconTextWithColor(activity, manageButton,
						R.string.icon_setting,
						R.color.main_action_switch_tab_icon);
			} else {
				// 设置返回按钮
				ThemeHelper.setIconText(activity, backButton, R.string.icon_back);
			}
		} catch (Exception e) {
			ThemeHelper.setIconText(activity, backButton, R.string.icon_back);
		}

		titleBar.setLayoutParams(params);

		// The indicator and the pager both begin at the first column.
		currentPage = 0;
		if (selectedChannels != null) {
			// 调用适配器
			if (type != null) {
				// 调用适配器
				pagerAdapter = new ColumnPagerAdapter(
						getSupportFragmentManager(), activity,
						selectedChannels);
				viewPager.setAdapter(pagerAdapter);
			}
			if (isTab && CommonUtils.isDrawerListStyle()) { // 是垂直列表状态底部菜单不能滑动显示
				// With one placeholder column, menuMode is 2; with four saved columns it is 0.
				// touchMode stays 1 in both cases.
				if (selectedChannels.size() <= 1) { // 栏目数量少于2个，底层模式不能滑动
					menuMode = 2;
					touchMode = 1;
				} else {
					menuMode = 0;
					touchMode = 1;
				}
				slidingMenu.setMode(menuMode);
				slidingMenu.setTouchModeAbove(touchMode);
			}
			// The indicator is bound first, then its current item is set and its tabs are
			// populated.
			tabIndicator.setViewPager(viewPager);
			tabIndicator.setCurrentItem(currentPage);
			tabIndicator.populateTabs();
			// 设置跳转页
			viewPager.setCurrentItem(currentPage);
		}
	}
	
	/**
	 * 1 asks for selected columns and 0 for other columns, filtered by dataType; the parameter
	 * hides the type field.
	 */
	public List<Category> loadChannels(int type){
		return DbFacade.getColumns(activity, type,dataType);
	}
	
	/** 再次点击底部栏目按钮时恢复本页的侧滑菜单模式 */
	@Override
	public void refresh() {
		restoreMenuMode();
	}

	/**
	 * Uses slidingMenu, which is assigned only in the drawer-list tab branch of setupLayout.
	 */
	public void restoreMenuMode() {
		slidingMenu.setTouchModeAbove(touchMode);
		slidingMenu.setMode(menuMode);
	}
	
	public void setChannelTitle(String title) {
		this.title = title;
	}
	
	public void disableMenuTouch() {
		// Applied while a menu is opening; restoreMenuMode sets the saved modes back.
		slidingMenu.setTouchModeAbove(2);
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
	}
	
	public void handleBackPress() {
		// A press at 5000 ms shows the toast and stores 5000. A press at 6800 ms gives 1800, which
		// is at most 2000, so the activity finishes. A press at 7200 ms gives 2200 and shows the
		// toast again.
		if ((System.currentTimeMillis() - lastBackTime) > 2000) {
			ToastUtils.showLongToastRes(activity, R.string.push_exit_message);
			lastBackTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}
	
	
	/***************点击监听******************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightButton:
			if (isTab && CommonUtils.isDrawerListStyle()) { //垂直列表转为左右侧菜单
				View secondaryMenu = slidingMenu.getSecondaryMenu();
				// Closing the visible right menu restores the saved modes; opening it first
				// switches to the wider modes.
				if (secondaryMenu.isShown()) {
					restoreMenuMode();
        	    } else {
        	    	disableMenuTouch();
        	    }
				slidingMenu.toggleSecondaryMenu();
			}
			break;
		case R.id.backTextView:
            if (isTab && CommonUtils.isDrawerListStyle()) {
            	// The same handling for the left menu.
            	if (slidingMenu.getMenu().isShown()) {
            		restoreMenuMode();
            	} else {
            		disableMenuTouch();
            	}
            	slidingMenu.toggle();
            } else {
            	// Without a drawer-list tab, the back button closes the screen with transition 1.
            	finish();
            	ShareUtils.applyTransition(activity, 1);
            }
            break;
        case R.id.action_switch_manage:
        	// Reached only when the manage button is visible, which happens only when channelView
        	// was inflated.
        	ShareUtils.showWithAnimation(activity, channelView, showListener);
        	break;
        case R.id.button_restore:
        case R.id.button_hide:
        case R.id.action_switch_cancel:
        	// All three editor buttons close the editor with the hide animation.
        	ShareUtils.hideWithAnimation(activity, channelView, hideListener);
        	break;
		}
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView, or the feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.drabetro_action);
        // Registered in DrabeTro as the picture home before initialisation.
        DrabeTro.setPicHome(this);
        
        initData();
        initViews();
        // The theme background is applied after all the views exist.
        initStatusBar();
        
        //处理通知栏的跳转
        CommonUtils.startFromPush(activity, this.getIntent());
    }
	  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// As a tab, back needs two presses within two seconds; otherwise it finishes with
			// transition 1. true marks the key as handled.
			if(isTab==true){
				handleBackPress();
			}else{
				finish();
				ShareUtils.applyTransition(activity, 1);
			}
			return true;
		}
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
	    ActivityTracker.removeActivity(this);
	    System.gc();
	    super.onDestroy();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the pager handle its own swipes.
		return false;
	}
	
	@Override
    public void onPause() {
        super.onPause();
        
    }
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	/**
	 * Created as field initializers during construction; the editor's animations call them back.
	 */
	private AnimationListener hideListener=new PicSwitchAnimListener(this);
	private AnimationListener showListener=new PicRefreshAnimListener(this);
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
			case R.id.otherGrid:{
				// The column is added to the selected adapter before the other adapter marks and
				// removes it at the same position.
				Category column=((ColumnEditAdapter)parent.getAdapter()).getColumn(position);
				selectedAdapter.addColumn(column);
				otherAdapter.setPendingDeletePosition(position);
				otherAdapter.removePendingColumn();
	    		break;
			}
			case R.id.selectedGrid:{
				// Position 0 is the fixed channel and cannot be moved out. Other positions go back
				// to the other grid the same way.
				if(position!=0){
					//已安装栏目的position==0的位置为频道，不可编辑
					Category column=((ChannelDragAdapter)parent.getAdapter()).getItem(position);
			    	otherAdapter.addColumn(column);
					selectedAdapter.setPendingDeletePosition(position);
					selectedAdapter.removePendingColumn();
				}
				break;
			}
		}
	}
}
