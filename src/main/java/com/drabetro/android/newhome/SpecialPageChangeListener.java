/*
 * Keeps DrabeTroHomeSpecial in step with its ViewPager. On a newly selected page it moves the
 * fragment visibility hint when launchType is set, then updates currentIndex, the tab indicator
 * and the title from tabItems and posts message 0. In tab mode with drawer-list style it also sets
 * the sliding-menu modes. Any exception resets the view to index 0.
 */
package com.drabetro.android.newhome;

import com.drabetro.util.CommonUtils;

/**
 * 专题视图栏目切换监听
 * 
 */
class SpecialPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final DrabeTroHomeSpecial specialActivity;

	SpecialPageChangeListener(DrabeTroHomeSpecial drabeTroHomeSpecial) {
		specialActivity = drabeTroHomeSpecial;
	}

	@Override
	public void onPageSelected(int position) {
		try {
			// Reselecting the current index does nothing.
			if (specialActivity.currentIndex != position) { // 滑动页的顺序和原来的顺序不一样
				if (specialActivity.launchType != null) {
					// The old fragment is hidden before currentIndex changes, so the right page
					// loses its hint.
					specialActivity.pagerAdapter.getItem(specialActivity.currentIndex)
							.setUserVisibleHint(false); // 当前视图不可见
					specialActivity.currentIndex = position; // 改变当前页
					specialActivity.pagerAdapter.getItem(specialActivity.currentIndex)
							.setUserVisibleHint(true); // 重置当前视图可见
				} else {
					specialActivity.currentIndex = position; // 改变当前页
				}
				specialActivity.tabIndicator.setCurrentItem(specialActivity.currentIndex); // 重置标签栏
				if (specialActivity.tabItems != null) { // 栏目不为空
					specialActivity.title = specialActivity.tabItems.get(position).getTitle();
					CommonUtils.sendMessage(specialActivity.handler, 0);
					// 滑动菜单的设置
					if (specialActivity.tabMode && CommonUtils.isDrawerListStyle()) {
						// For 6 tabs, cursor becomes 5: index 0 gives menuMode 0 and touchMode 1,
						// index 5 gives 1 and 1, and indexes 1 to 4 give 2 and 2.
						int cursor = specialActivity.tabItems.size();
						if (position == 0) {
							specialActivity.menuMode = 0;
							specialActivity.touchMode = 1;
						} else if (position == --cursor) {
							specialActivity.menuMode = 1;
							specialActivity.touchMode = 1;
						} else {
							specialActivity.menuMode = 2;
							specialActivity.touchMode = 2;
						}
						CommonUtils.logMessage("defaultTouchMode" + specialActivity.touchMode);
						specialActivity.slidingMenu.setTouchModeAbove(specialActivity.touchMode);
						specialActivity.slidingMenu.setMode(specialActivity.menuMode);
					}
				}
			}
		} catch (Exception e) {
			// currentIndex is zeroed before the pager moves, so an onPageSelected(0) raised by
			// setCurrentItem returns without changes. The tabs are then repopulated.
			specialActivity.currentIndex = 0;
			specialActivity.tabIndicator.setCurrentItem(specialActivity.currentIndex);// 重置顶部tab滑动条
			specialActivity.tabIndicator.populateTabs();
			specialActivity.viewPager.setCurrentItem(specialActivity.currentIndex);// 重置底部ViewPager滑动条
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
