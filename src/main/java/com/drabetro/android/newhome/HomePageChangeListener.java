/*
 * Syncs DrabeTroHome with its ViewPager when a page is selected. The owner's type string picks
 * which of three adapters (news, picture or video) has its fragment hints switched from the old
 * page to the new one. Any other type, or null, switches no hints. The listener then updates
 * currentPage, the tab indicator and the title, posts message 0 to the handler, and in drawer-list
 * style sets the sliding-menu modes from the page's place in myChannels. Any exception falls back
 * to page 0.
 */
package com.drabetro.android.newhome;

import com.drabetro.util.CommonUtils;

/**
 * 首页导航栏目的视图切换
 * 
 */
class HomePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final DrabeTroHome homeActivity;

	HomePageChangeListener(DrabeTroHome drabeTroHome) {
		homeActivity = drabeTroHome;
	}

	@Override
	public void onPageSelected(int position) {
		try {
			if (homeActivity.currentPage != position) { // 滑动页的顺序和原来的顺序不一样
				if (homeActivity.type != null) {
					if ("app:news".equals(homeActivity.type)) { // 当前为新闻列表
						// Hides the fragment at the old currentPage. This must come before
						// currentPage is updated below.
						homeActivity.newsAdapter.getItem(homeActivity.currentPage).setUserVisibleHint(false); // 当前视图不可见
					} else if ("app:picture".equals(homeActivity.type)) { // 当前为图集列表
						homeActivity.pictureAdapter.getItem(homeActivity.currentPage).setUserVisibleHint(false);
					} else if ("app:video".equals(homeActivity.type)) { // 当前为视频列表
						homeActivity.videoAdapter.getItem(homeActivity.currentPage).setUserVisibleHint(false);
					}
				}
				homeActivity.currentPage = position; // 改变当前页
				if (homeActivity.type != null) {
					if ("app:news".equals(homeActivity.type)) { // 新闻列表
						homeActivity.newsAdapter.getItem(homeActivity.currentPage).setUserVisibleHint(true); // 重置当前视图可见
					} else if ("app:picture".equals(homeActivity.type)) { // 图集列表
						homeActivity.pictureAdapter.getItem(homeActivity.currentPage).setUserVisibleHint(true);
					} else if ("app:video".equals(homeActivity.type)) { // 视频列表
						homeActivity.videoAdapter.getItem(homeActivity.currentPage).setUserVisibleHint(true);
					}
				}
				homeActivity.tabIndicator.setCurrentItem(homeActivity.currentPage); // 重置标签栏
				if (homeActivity.myChannels != null) { // 栏目不为空
					homeActivity.title = homeActivity.myChannels.get(position).getTitle();
					CommonUtils.sendMessage(homeActivity.handler, 0);
					// 滑动菜单的设置
					if (CommonUtils.isDrawerListStyle()) {
						// With 3 channels, cursor drops to 2: page 0 gives menuMode 0 and
						// touchMode 1, page 2 gives 1 and 1, and page 1 gives 2 and 2.
						int cursor = homeActivity.myChannels.size();
						if (position == 0) {
							homeActivity.menuMode = 0;
							homeActivity.touchMode = 1;
						} else if (position == --cursor) {
							homeActivity.menuMode = 1;
							homeActivity.touchMode = 1;
						} else {
							homeActivity.menuMode = 2;
							homeActivity.touchMode = 2;
						}
						CommonUtils.logMessage("defaultTouchMode" + homeActivity.touchMode);
						homeActivity.slidingMenu.setTouchModeAbove(homeActivity.touchMode);
						homeActivity.slidingMenu.setMode(homeActivity.menuMode);
					}
				}
			}
		} catch (Exception e) {
			// The tabs are rebuilt and the pager returns to page 0. currentPage is set first, so a
			// follow-up onPageSelected(0) is a no-op.
			homeActivity.currentPage = 0;
			homeActivity.tabIndicator.setCurrentItem(homeActivity.currentPage);// 重置顶部tab滑动条
			homeActivity.tabIndicator.populateTabs();
			homeActivity.viewPager.setCurrentItem(homeActivity.currentPage);// 重置底部ViewPager滑动条
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		CommonUtils.noopPair("arg0+arg0", String.valueOf(state));
	}
}
