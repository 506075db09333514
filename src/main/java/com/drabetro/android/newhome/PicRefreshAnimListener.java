/*
 * When the refresh animation ends, notifies both the other-channel and selected-channel adapters
 * so both grids redraw. Start and repeat events do nothing.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 刷新首页栏目列表中的动画监听
 * 
 */
class PicRefreshAnimListener implements Animation.AnimationListener {
	final DrabeTroHomePic homePic;

	PicRefreshAnimListener(DrabeTroHomePic drabeTroHomePic) {
		homePic = drabeTroHomePic;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		homePic.otherAdapter.notifyDataSetChanged(); // 数据更新
		homePic.selectedAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
