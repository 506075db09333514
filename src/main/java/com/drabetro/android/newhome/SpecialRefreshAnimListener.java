/*
 * When the refresh animation ends, notifies both the other-list adapter and the drag adapter so
 * both grids redraw from their current data. Start and repeat events do nothing.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 刷新专题栏目列表中的动画监听
 * 
 */
class SpecialRefreshAnimListener implements Animation.AnimationListener {
	final DrabeTroHomeSpecial specialActivity;

	SpecialRefreshAnimListener(DrabeTroHomeSpecial drabeTroHomeSpecial) {
		specialActivity = drabeTroHomeSpecial;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		specialActivity.otherAdapter.notifyDataSetChanged(); // 数据更新
		specialActivity.dragAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
