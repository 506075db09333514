/*
 * When the refresh animation ends, notifies both the other-list adapter and the drag adapter so
 * both grids redraw from their current data. Start and repeat events do nothing.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 刷新主题栏目列表中的动画监听
 * 
 */
class SurveyRefreshAnimListener implements Animation.AnimationListener {
	final DrabeTroHomeSurvey surveyActivity;

	SurveyRefreshAnimListener(DrabeTroHomeSurvey drabeTroHomeSurvey) {
		surveyActivity = drabeTroHomeSurvey;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		surveyActivity.otherAdapter.notifyDataSetChanged(); // 数据更新
		surveyActivity.dragAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
