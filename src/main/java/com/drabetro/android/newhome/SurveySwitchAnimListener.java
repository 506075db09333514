/*
 * When the switch animation ends and the drag grid reports a change, this saves both lists,
 * refreshes the adapter and re-derives the title and position for currentIndex. The change flag is
 * reset every time.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 调查视图列表翻转结束监听用于更新ui
 * 
 */
class SurveySwitchAnimListener implements Animation.AnimationListener {
	final DrabeTroHomeSurvey surveyActivity;

	SurveySwitchAnimListener(DrabeTroHomeSurvey drabeTroHomeSurvey) {
		surveyActivity = drabeTroHomeSurvey;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (surveyActivity.dragAdapter.isListChanged()) { // DragGrid中的数据发生改变
			surveyActivity.dragAdapter.saveChannels(); // 将DragGrid中的数据更新统计,在保存到新list中
			surveyActivity.otherAdapter.saveColumns(); // 保存“更多栏目”的顺序
			surveyActivity.refreshAdapter();
			// This is read after refreshAdapter, because currentIndex is kept while the tab order
			// may have changed beneath it.
			surveyActivity.title = surveyActivity.tabItems.get(surveyActivity.currentIndex).getTitle(); // 重置title
			surveyActivity.position = surveyActivity.tabItems.get(surveyActivity.currentIndex).getPosition();
			surveyActivity.setTabTitle(surveyActivity.title);
		}
		surveyActivity.dragAdapter.setListChanged(false); // 将myChannelAdapter中的数据变动开关复位
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
