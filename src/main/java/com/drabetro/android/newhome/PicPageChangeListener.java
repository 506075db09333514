/*
 * Keeps DrabeTroHomePic in step with its ViewPager. On a newly selected page it hands the visible
 * hint from the old fragment to the new one (only when type is set), then updates currentPage, the
 * tab indicator and the title and posts message 0. In drawer-list tab mode it also sets the
 * sliding menu's modes. Any exception resets the view to page 0.
 */
package com.drabetro.android.newhome;

import com.drabetro.util.CommonUtils;

/**
 * 首页导航栏目的视图切换
 * 
 */
class PicPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final DrabeTroHomePic homePic;

	PicPageChangeListener(DrabeTroHomePic drabeTroHomePic) {
		homePic = drabeTroHomePic;
	}

	@Override
	public void onPageSelected(int position) {
		try {
			if (homePic.currentPage != position) {
				if (homePic.type != null) {
					// The old page is hidden before currentPage moves. When type is null, only the
					// index changes.
					homePic.pagerAdapter.getItem(homePic.currentPage).setUserVisibleHint(false); // 当前视图不可见
					homePic.currentPage = position; // 改变当前页
					homePic.pagerAdapter.getItem(homePic.currentPage).setUserVisibleHint(true); // 重置当前视图可见
				} else {
					homePic.currentPage = position; // 改变当前页
				}
				homePic.tabIndicator.setCurrentItem(homePic.currentPage); // 重置标签栏
				if (homePic.selectedChannels != null) { // 栏目不为空
					homePic.title = homePic.selectedChannels.get(position).getTitle();
					CommonUtils.sendMessage(homePic.handler, 0);
					// 滑动菜单的设置
					if (homePic.isTab && CommonUtils.isDrawerListStyle()) {
						// For 4 channels, cursor becomes 3: page 0 yields modes 0 and 1, page 3
						// yields 1 and 1, and pages 1 and 2 yield 2 and 2.
						int cursor = homePic.selectedChannels.size();
						if (position == 0) {
							homePic.menuMode = 0;
							homePic.touchMode = 1;
						} else if (position == --cursor) {
							homePic.menuMode = 1;
							homePic.touchMode = 1;
						} else {
							homePic.menuMode = 2;
							homePic.touchMode = 2;
						}
						CommonUtils.logMessage("defaultTouchMode" + homePic.touchMode);
						homePic.slidingMenu.setTouchModeAbove(homePic.touchMode);
						homePic.slidingMenu.setMode(homePic.menuMode);
					}
				}
			}
		} catch (Exception e) {
			// currentPage is reset first, so any onPageSelected(0) from the setCurrentItem call
			// below is a no-op.
			homePic.currentPage = 0;
			homePic.tabIndicator.setCurrentItem(homePic.currentPage);// 重置顶部tab滑动条
			homePic.tabIndicator.populateTabs();
			homePic.viewPager.setCurrentItem(homePic.currentPage);// 重置底部ViewPager滑动条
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
