/*
 * When the switch animation ends, and only if the selected grid reports a change, this saves both
 * channel lists, rebuilds the owner's layout and re-derives the title and tempIndex for
 * currentPage. The change flag is then cleared in every case, so the next animation starts from a
 * clean state.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 首页视图-频道翻转结束监听用于更新ui
 * 
 */
class ActionSwitchAnimListener implements Animation.AnimationListener {
	final DrabeTroHomeAction homeAction;

	ActionSwitchAnimListener(DrabeTroHomeAction drabeTroHomeAction) {
		homeAction = drabeTroHomeAction;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (homeAction.selectedAdapter.isListChanged()) { // DragGrid中的数据发生改变
			homeAction.selectedAdapter.saveChannels(); // 将DragGrid中的数据更新统计,在保存到新list中
			homeAction.otherAdapter.saveColumns(); // 保存“更多栏目”的顺序
			homeAction.setupLayout();
			// This is read after setupLayout. currentPage is kept while the list may have been
			// reordered, so the same index can now hold a different channel.
			homeAction.title = homeAction.selectedChannels.get(homeAction.currentPage).getTitle(); // 重置title
			homeAction.tempIndex = homeAction.selectedChannels.get(homeAction.currentPage).getPosition();
			homeAction.setChannelTitle(homeAction.title);
		}
		homeAction.selectedAdapter.setListChanged(false); // 将myChannelAdapter中的数据变动开关复位
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
