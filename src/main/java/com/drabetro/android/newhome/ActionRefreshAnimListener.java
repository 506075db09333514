/*
 * When the refresh animation ends, tells both channel grid adapters, the other list and the
 * selected list, that their data changed so both redraw. Start and repeat events are ignored.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 刷新首页栏目列表中的动画监听
 * 
 */
class ActionRefreshAnimListener implements Animation.AnimationListener {
	final DrabeTroHomeAction homeAction;

	ActionRefreshAnimListener(DrabeTroHomeAction drabeTroHomeAction) {
		homeAction = drabeTroHomeAction;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		homeAction.otherAdapter.notifyDataSetChanged(); // 数据更新
		homeAction.selectedAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
