/*
 * Keeps DrabeTroHomeSurvey in step with its ViewPager. On a newly selected page it moves the
 * fragment visibility hint when launchType is set, then updates currentIndex, the tab indicator
 * and the title from tabItems and posts message 0. In tab mode with drawer-list style it also sets
 * the sliding-menu modes. Any exception resets the view to index 0.
 */
package com.drabetro.android.newhome;

import com.drabetro.util.CommonUtils;

/**
 * 视图切换监听
 * 
 */
class SurveyPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final DrabeTroHomeSurvey surveyActivity;

	SurveyPageChangeListener(DrabeTroHomeSurvey drabeTroHomeSurvey) {
		surveyActivity = drabeTroHomeSurvey;
	}

	@Override
	public void onPageSelected(int position) {
		try {
			if (surveyActivity.currentIndex != position) { // 滑动页的顺序和原来的顺序不一样
				if (surveyActivity.launchType != null) {
					// The old fragment must be hidden before currentIndex changes.
					surveyActivity.pagerAdapter.getItem(surveyActivity.currentIndex)
							.setUserVisibleHint(false); // 当前视图不可见
					surveyActivity.currentIndex = position; // 改变当前页
					surveyActivity.pagerAdapter.getItem(surveyActivity.currentIndex)
							.setUserVisibleHint(true); // 重置当前视图可见
				}
				// This runs whether or not launchType is set, so the index is always updated. When
				// a hint was switched above, this value was already stored.
				surveyActivity.currentIndex = position; // 改变当前页
				surveyActivity.tabIndicator.setCurrentItem(surveyActivity.currentIndex); // 重置标签栏
				if (surveyActivity.tabItems != null) { // 栏目不为空
					surveyActivity.title = surveyActivity.tabItems.get(position).getTitle();
					CommonUtils.sendMessage(surveyActivity.handler, 0);
					// 滑动菜单的设置
					if (surveyActivity.tabMode && CommonUtils.isDrawerListStyle()) {
						// For 3 tabs, cursor becomes 2: index 0 gives menuMode 0 and touchMode 1,
						// index 2 gives 1 and 1, and index 1 gives 2 and 2.
						int cursor = surveyActivity.tabItems.size();
						if (position == 0) {
							surveyActivity.menuMode = 0;
							surveyActivity.touchMode = 1;
						} else if (position == --cursor) {
							surveyActivity.menuMode = 1;
							surveyActivity.touchMode = 1;
						} else {
							surveyActivity.menuMode = 2;
							surveyActivity.touchMode = 2;
						}
						CommonUtils.logMessage("defaultTouchMode" + surveyActivity.touchMode);
						surveyActivity.slidingMenu.setTouchModeAbove(surveyActivity.touchMode);
						surveyActivity.slidingMenu.setMode(surveyActivity.menuMode);
					}
				}
			}
		} catch (Exception e) {
			// Setting currentIndex to 0 first makes any onPageSelected(0) triggered by
			// setCurrentItem below a no-op.
			surveyActivity.currentIndex = 0;
			surveyActivity.tabIndicator.setCurrentItem(surveyActivity.currentIndex);// 重置顶部tab滑动条
			surveyActivity.tabIndicator.populateTabs();
			surveyActivity.viewPager.setCurrentItem(surveyActivity.currentIndex);// 重置底部ViewPager滑动条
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
