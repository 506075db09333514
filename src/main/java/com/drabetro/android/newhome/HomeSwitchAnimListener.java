/*
 * When the switch animation ends and the my-channel grid reports a change, this saves both channel
 * lists, rebuilds the adapters and re-derives the title, index and type for currentPage. The
 * change flag is cleared either way.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 首页切换栏目的动画监听
 *
 */
class HomeSwitchAnimListener implements Animation.AnimationListener {
	final DrabeTroHome homeActivity;

	HomeSwitchAnimListener(DrabeTroHome drabeTroHome) {
		homeActivity = drabeTroHome;
	}

	@Override
	public void onAnimationEnd(Animation animation) { // 动画完成
		if (homeActivity.myChannelAdapter.isListChanged()) { // DragGrid中的数据发生改变
			homeActivity.myChannelAdapter.saveChannels(); // 将DragGrid中的数据更新统计,在保存到新list中
			homeActivity.otherChannelAdapter.saveColumns(); // 保存“更多栏目”的顺序
			homeActivity.setupAdapter(); // 将DragGrid中的数据加入添加到GridView中
			// This is read after setupAdapter. currentPage is unchanged but the channel order may
			// have changed, so the same index can now name a different channel.
			homeActivity.title = homeActivity.myChannels.get(homeActivity.currentPage).getTitle(); // 重置title
			homeActivity.index = homeActivity.myChannels.get(homeActivity.currentPage).getPosition();
			homeActivity.setType(homeActivity.title); // 重置当前视图的type
		}
		homeActivity.myChannelAdapter.setListChanged(false); // 将myChannelAdapter中的数据变动开关置为false
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
