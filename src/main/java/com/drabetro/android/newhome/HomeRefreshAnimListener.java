/*
 * When the refresh animation ends, notifies both the other-channel and my-channel adapters so each
 * grid redraws from its current data. Start and repeat events do nothing.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 刷新首页栏目列表中的动画监听
 *
 */
class HomeRefreshAnimListener implements Animation.AnimationListener {
	final DrabeTroHome homeActivity;

	HomeRefreshAnimListener(DrabeTroHome drabeTroHome) {
		homeActivity = drabeTroHome;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		homeActivity.otherChannelAdapter.notifyDataSetChanged(); // 数据更新
		homeActivity.myChannelAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
