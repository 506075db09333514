/*
 * Keeps DrabeTroHomeAction in step with its ViewPager. When a new page is selected, it moves the
 * user-visible hint from the fragment being left to the one being entered, then updates the shared
 * currentPage, the tab indicator and the title, and posts message 0 to the owner's handler. In
 * drawer-list tab mode it also sets the sliding menu's modes from where the page sits in
 * selectedChannels. Any exception along the way resets the owner to page 0.
 */
package com.drabetro.android.newhome;

import com.drabetro.util.CommonUtils;

/**
 * 导航栏目的视图切换
 * 
 */
class ActionPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	/**
	 * The owner whose fields are read and written directly, so the owner sees every currentPage
	 * change made here.
	 */
	final DrabeTroHomeAction homeAction;

	ActionPageChangeListener(DrabeTroHomeAction drabeTroHomeAction) {
		homeAction = drabeTroHomeAction;
	}

	@Override
	public void onPageSelected(int position) { // 某个view被选中时触发
		try {
			// Selecting the page that is already current does nothing.
			if (homeAction.currentPage != position) {
				if (homeAction.type != null) { // 查看列表类型
					// This runs before currentPage is updated, so the hidden hint goes to the
					// fragment being left and not the new one.
					homeAction.pagerAdapter.getItem(homeAction.currentPage).setUserVisibleHint(false); // 当前视图不可见
				}
				homeAction.currentPage = position; // 改变当前页
				if (homeAction.type != null) {
					homeAction.pagerAdapter.getItem(homeAction.currentPage).setUserVisibleHint(true); // 重置当前视图可见
				}
				homeAction.tabIndicator.setCurrentItem(homeAction.currentPage); // 重置标签栏
				if (homeAction.selectedChannels != null) { // 栏目不为空
					homeAction.title = homeAction.selectedChannels.get(position).getTitle();
					CommonUtils.sendMessage(homeAction.handler, 0);
					// 滑动菜单的设置
					if (homeAction.isTab && CommonUtils.isDrawerListStyle()) {
						int cursor = homeAction.selectedChannels.size();
						if (position == 0) {
							homeAction.menuMode = 0;
							homeAction.touchMode = 1;
						} else if (position == --cursor) {
							homeAction.menuMode = 1;
							homeAction.touchMode = 1;
						} else {
							homeAction.menuMode = 2;
							homeAction.touchMode = 2;
						}
						CommonUtils.logMessage("defaultTouchMode" + homeAction.touchMode);
						homeAction.slidingMenu.setTouchModeAbove(homeAction.touchMode);
						homeAction.slidingMenu.setMode(homeAction.menuMode);
					}
				}
			}
		} catch (Exception e) {
			// currentPage is set to 0 before the pager moves, so an onPageSelected(0) raised by
			// setCurrentItem finds no change and returns at once.
			homeAction.currentPage = 0;
			homeAction.tabIndicator.setCurrentItem(homeAction.currentPage);// 重置顶部tab滑动条
			homeAction.tabIndicator.populateTabs();
			homeAction.viewPager.setCurrentItem(homeAction.currentPage);// 重置底部ViewPager滑动条
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) { // 某个view正在滑动时触发

	}

	@Override
	public void onPageScrollStateChanged(int state) { // 0静止，1正在滑动，2滑动完毕
		CommonUtils.noopPair("arg0+arg0", String.valueOf(state));
	}
}
