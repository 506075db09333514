/*
 * When the refresh animation ends, notifies both the other-list adapter and the drag adapter so
 * both grids redraw from their current data. Start and repeat events do nothing.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 刷新视频栏目列表中的动画监听
 * 
 */
class VideoRefreshAnimListener implements Animation.AnimationListener {
	final DrabeTroHomeVideo videoActivity;

	VideoRefreshAnimListener(DrabeTroHomeVideo drabeTroHomeVideo) {
		videoActivity = drabeTroHomeVideo;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		videoActivity.otherAdapter.notifyDataSetChanged(); // 数据更新
		videoActivity.dragAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
