/*
 * Favorite-news screen: saved items are read from the local database with DbFacade.getFavs in
 * pages of pageSize (9), sorted by "id asc", and shown in a NewsListAdapter inside a
 * pull-to-refresh list that loads on scroll. onCreate reads page 1 into favorites, copies it into
 * displayedNews (the list given to the adapter), and sends message 2 when nothing is saved.
 * Because onResume runs after onCreate and on every return, it clears both lists, reloads the
 * first page through newsAdapter.loadFirstPage, and sends message 0. Refresh callbacks go to
 * FavNewsRefreshListener, and the numbered messages go to FavNewsHandler.
 */
package com.drabetro.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.view.MyRelativeLayout;
import com.drabetro.view.refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.drabetro.adapter.NewsListAdapter;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.ShareInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.TimeUtils;
import com.drabetro.util.ActivityTracker;

/**
 * 新闻收藏列表界面
 */
public class DrabeTroFavNews extends DrabeTroAbscractActivity implements View.OnClickListener {
	/**
	 * Same object as this; it is set in onCreate and passed to the database, theme and adapter
	 * helpers.
	 */
	Activity activity;
	// 数据库中所有已收藏的新闻
	List<ShareInfo> favorites;

	// 已显示的新闻
	List<BaseModel> displayedNews;
	NewsListAdapter newsAdapter;

	// 新闻标题栏布局控件
	private TextView titleView;
	// 新闻列表布局控件
	private ListView newsListView;
	PullToRefreshListView refreshListView;

	/**
	 * Receives message 2 when the first read finds no favorites, and message 0 after each reload
	 * in onResume.
	 */
	Handler messageHandler = new FavNewsHandler(this);
	/**
	 * Page numbers start at 1, which is the page read in onCreate.
	 */
	private int pageNumber = 1;
	/**
	 * Passed to DbFacade.getFavs as the sort order for the query.
	 */
	private String sortOrder = "id asc";

	// 一次读取的新闻记录数
	public static int pageSize = 9;
    boolean isLoading = false;
    boolean hasMore = true;

	final void updateRefreshTime() {
		String currentTime = TimeUtils.formatMonthDayTimeMillis(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(currentTime);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.drabetro_news_fav;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击了返回按钮
		case R.id.back:
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;

		default:
			break;
		}
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		ActivityTracker.addActivity(this);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		// 根布局
		MyRelativeLayout myLayout = (MyRelativeLayout) findViewById(R.id.myroot);
		myLayout.setActivity(activity);
		View menuCover = findViewById(R.id.cover);
		// Hides the cover view that belongs to the root layout.
		menuCover.setVisibility(View.GONE);
		TextView rightButton = (TextView) findViewById(R.id.right);
		TextView backButton = (TextView) findViewById(R.id.back);
		// The right button is hidden, even though it is given text and a click listener below;
		// onClick has no case for it.
		rightButton.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.title);
		rightButton.setText(getString(R.string.text_edit_title));
		titleView.setText(getString(R.string.text_edit_title));
		// 设置标题左侧的返回按钮
		ThemeHelper.setIconText(activity, backButton, R.string.text_back);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.fullscreenlist);

		// 关闭上拉加载，开启滚动加载
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);

		newsListView = refreshListView.getRefreshableView();
		newsListView.setDivider(getResources().getDrawable(R.drawable.loadingcircle_dim));
        newsListView.setSelector(R.color.list_selector);
        // A transparent cache color hint keeps the list background from being painted over while
        // scrolling.
        newsListView.setCacheColorHint(Color.TRANSPARENT);
        refreshListView.setOnRefreshListener(new FavNewsRefreshListener(this));
        updateRefreshTime();
        // 初始化已显示的新闻列表
        displayedNews = new ArrayList<BaseModel>();
        favorites = new ArrayList<ShareInfo>();

        // 初始化新闻列表对象
        newsAdapter = new NewsListAdapter(activity, activity,displayedNews);
		newsListView.setAdapter(newsAdapter);

        // 读取第1页的收藏记录
		favorites = DbFacade.getFavs(activity, pageNumber, pageSize, sortOrder);
		if (favorites.size() > 0) {
			displayedNews.addAll(favorites);
			// 通过适配器去刷新列表
			newsAdapter.notifyDataSetChanged();
		} else {
			// 显示收藏表为空的提示
			CommonUtils.sendMessage(messageHandler, 2);
		}
	}

    /**
     * 重载返回按键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            // 应用返回时的过渡动画
            ShareUtils.applyTransition(activity, 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		ActivityTracker.removeActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		// 清空已显示的收藏
        if (favorites.size() > 0) {
            // Both lists are cleared only when favorites has entries, so items added in onCreate
            // are not shown twice after the reload.
            favorites.clear();
            displayedNews.clear();
        }
		// 通过适配器重新读取收藏记录
		favorites = newsAdapter.loadFirstPage();
		if (favorites.size() > 0) {
		    displayedNews.addAll(favorites);
		}
        // Message 0 is sent after every resume, whether or not any favorites were found.
        CommonUtils.sendMessage(messageHandler, 0);
	}

}
