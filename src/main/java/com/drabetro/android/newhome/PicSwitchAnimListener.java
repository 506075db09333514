/*
 * When the switch animation ends and the selected grid reports a change, this saves both lists,
 * rebuilds the layout and refreshes the title and tempIndex for currentPage. The change flag is
 * reset either way.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 首页视图-频道翻转结束监听用于更新ui
 * 
 */
class PicSwitchAnimListener implements Animation.AnimationListener {
	final DrabeTroHomePic homePic;

	PicSwitchAnimListener(DrabeTroHomePic drabeTroHomePic) {
		homePic = drabeTroHomePic;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (homePic.selectedAdapter.isListChanged()) { // DragGrid中的数据发生改变
			homePic.selectedAdapter.saveChannels(); // 将DragGrid中的数据更新统计,在保存到新list中
			homePic.otherAdapter.saveColumns(); // 保存“更多栏目”的顺序
			homePic.setupLayout();
			// This is read after setupLayout, because the unchanged currentPage may now point to a
			// different channel in the reordered list.
			homePic.title = homePic.selectedChannels.get(homePic.currentPage).getTitle(); // 重置title
			homePic.tempIndex = homePic.selectedChannels.get(homePic.currentPage).getPosition();
			homePic.setChannelTitle(homePic.title);
		}
		homePic.selectedAdapter.setListChanged(false); // 将myChannelAdapter中的数据变动开关复位
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
