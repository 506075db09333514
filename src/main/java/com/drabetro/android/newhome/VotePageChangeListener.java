/*
 * Keeps DrabeTroHomeVote in step when its pager changes page. It switches the fragments'
 * visibility hints, updates currentPage, the tab indicator and the title, and in drawer-list tab
 * mode sets the sliding menu's mode and touch mode.
 */
package com.drabetro.android.newhome;

import com.drabetro.util.CommonUtils;

class VotePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final DrabeTroHomeVote vote;

	VotePageChangeListener(DrabeTroHomeVote vote) {
		this.vote = vote;
	}

	@Override
	public void onPageSelected(int position) {
		try {
			// Selecting the page that is already current does nothing.
			if (vote.currentPage != position) {
				if(vote.type!=null){
					// The old page's fragment is marked not visible before currentPage moves, and
					// then the new page's fragment is marked visible.
					vote.pagerAdapter.getItem(vote.currentPage).setUserVisibleHint(false);
					vote.currentPage = position;
					vote.pagerAdapter.getItem(vote.currentPage).setUserVisibleHint(true);
				}
				vote.currentPage = position;
				vote.tabIndicator
						.setCurrentItem(vote.currentPage);
				if (vote.mainItems != null) {
					vote.pageTitle = vote.mainItems.get(position)
							.getName();
					CommonUtils.sendMessage(vote.handler,
							0);
					// Edge pages and middle pages get different modes. With five pages, position 0
					// gives menu mode 0 and touch mode 1, position 4 gives 1 and 1, and positions
					// 1 to 3 give 2 and 2.
					if (vote.tabMode && CommonUtils.isDrawerListStyle()) {
						int pager = vote.mainItems.size();
						if (position == 0) {
							vote.menuMode = 0;
							vote.touchMode = 1;
						} else if (position == pager - 1) {
							vote.menuMode = 1;
							vote.touchMode = 1;
						} else {
							vote.menuMode = 2;
							vote.touchMode = 2;
						}
						CommonUtils.logMessage("defaultTouchMode" + vote.touchMode);
						vote.slidingMenu
								.setTouchModeAbove(vote.touchMode);
						vote.slidingMenu.setMode(vote.menuMode);
					}

				}
			}
		} catch (Exception e) {
			// Any failure, such as a position past the end of mainItems, resets to the first page
			// and rebuilds the tabs.
			vote.currentPage = 0;
			vote.tabIndicator
					.setCurrentItem(vote.currentPage);
			vote.tabIndicator.populateTabs();
			vote.viewPager.setCurrentItem(vote.currentPage);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
		CommonUtils.noopPair("arg0+arg0", String.valueOf(arg0));
	}
}
