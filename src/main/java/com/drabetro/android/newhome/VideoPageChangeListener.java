/*
 * Keeps DrabeTroHomeVideo in step with its ViewPager. On a newly selected page it moves the
 * fragment visibility hint when type is set, then updates currentPage, the tab indicator and
 * pageTitle from mainItems and posts message 0. In tab mode with drawer-list style it also sets
 * the sliding-menu modes. Any exception resets the view to page 0.
 */
package com.drabetro.android.newhome;

import com.drabetro.util.CommonUtils;

/**
 * 视图切换监听
 * 
 */
class VideoPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final DrabeTroHomeVideo videoActivity;

	VideoPageChangeListener(DrabeTroHomeVideo drabeTroHomeVideo) {
		videoActivity = drabeTroHomeVideo;
	}

	@Override
	public void onPageSelected(int position) {
		try {
			if (videoActivity.currentPage != position) { // 滑动页的顺序和原来的顺序不一样
				if (videoActivity.type != null) {
					// The old fragment is hidden before currentPage moves to the new page.
					videoActivity.pagerAdapter.getItem(videoActivity.currentPage).setUserVisibleHint(false); // 当前视图不可见
					videoActivity.currentPage = position; // 改变当前页
					videoActivity.pagerAdapter.getItem(videoActivity.currentPage).setUserVisibleHint(true); // 重置当前视图可见
				}
				// This runs in both cases, so the page index is updated even when type is null and
				// no hints were switched.
				videoActivity.currentPage = position; // 改变当前页
				videoActivity.tabIndicator.setCurrentItem(videoActivity.currentPage); // 重置标签栏
				if (videoActivity.mainItems != null) { // 栏目不为空
					videoActivity.pageTitle = videoActivity.mainItems.get(position).getTitle();
					CommonUtils.sendMessage(videoActivity.handler, 0);
					// 滑动菜单的设置
					if (videoActivity.tabMode && CommonUtils.isDrawerListStyle()) {
						// For 5 items, cursor becomes 4: page 0 gives menuMode 0 and touchMode 1,
						// page 4 gives 1 and 1, and pages 1 to 3 give 2 and 2.
						int cursor = videoActivity.mainItems.size();
						if (position == 0) {
							videoActivity.menuMode = 0;
							videoActivity.touchMode = 1;
						} else if (position == --cursor) {
							videoActivity.menuMode = 1;
							videoActivity.touchMode = 1;
						} else {
							videoActivity.menuMode = 2;
							videoActivity.touchMode = 2;
						}
						CommonUtils.logMessage("defaultTouchMode" + videoActivity.touchMode);
						videoActivity.slidingMenu.setTouchModeAbove(videoActivity.touchMode);
						videoActivity.slidingMenu.setMode(videoActivity.menuMode);
					}
				}
			}
		} catch (Exception e) {
			// currentPage is reset first, so a follow-up onPageSelected(0) from setCurrentItem
			// finds no change. The tabs are rebuilt before the pager moves.
			videoActivity.currentPage = 0;
			videoActivity.tabIndicator.setCurrentItem(videoActivity.currentPage);// 重置顶部tab滑动条
			videoActivity.tabIndicator.populateTabs();
			videoActivity.viewPager.setCurrentItem(videoActivity.currentPage);// 重置底部ViewPager滑动条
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
