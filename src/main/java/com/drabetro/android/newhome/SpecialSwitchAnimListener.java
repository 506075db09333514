/*
 * When the switch animation ends and the drag grid reports a change, this saves both lists,
 * rebuilds the pager and re-derives the title and position for currentIndex. The change flag is
 * cleared in every case.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 专题视图列表翻转结束监听用于更新ui
 * 
 */
class SpecialSwitchAnimListener implements Animation.AnimationListener {
	final DrabeTroHomeSpecial specialActivity;

	SpecialSwitchAnimListener(DrabeTroHomeSpecial drabeTroHomeSpecial) {
		specialActivity = drabeTroHomeSpecial;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (specialActivity.dragAdapter.isListChanged()) { // DragGrid中的数据发生改变
			specialActivity.dragAdapter.saveChannels(); // 将DragGrid中的数据更新统计,在保存到新list中
			specialActivity.otherAdapter.saveColumns(); // 保存“更多栏目”的顺序
			specialActivity.initPager();
			// This is read after initPager, because currentIndex is unchanged while the tab order
			// may not be, so the index can now refer to a different tab.
			specialActivity.title = specialActivity.tabItems.get(specialActivity.currentIndex)
					.getTitle(); // 重置title
			specialActivity.position = specialActivity.tabItems.get(specialActivity.currentIndex).getPosition();
			specialActivity.setTabTitle(specialActivity.title);
		}
		specialActivity.dragAdapter.setListChanged(false); // 将myChannelAdapter中的数据变动开关复位
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
