/*
 * When the switch animation ends and the drag grid reports a change, this saves both lists,
 * rebuilds the layout and re-derives pageTitle and lastIndex for currentPage. The change flag is
 * reset every time.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

/**
 * 视频视图列表翻转结束监听用于更新ui
 * 
 */
class VideoSwitchAnimListener implements Animation.AnimationListener {
	final DrabeTroHomeVideo videoActivity;

	VideoSwitchAnimListener(DrabeTroHomeVideo drabeTroHomeVideo) {
		videoActivity = drabeTroHomeVideo;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (videoActivity.dragAdapter.isListChanged()) { // DragGrid中的数据发生改变
			videoActivity.dragAdapter.saveChannels(); // 将DragGrid中的数据更新统计,在保存到新list中
			videoActivity.otherAdapter.saveColumns(); // 保存“更多栏目”的顺序
			videoActivity.setupLayout();
			// This is read after setupLayout, because currentPage is unchanged while mainItems may
			// have been reordered.
			videoActivity.pageTitle = videoActivity.mainItems.get(videoActivity.currentPage).getTitle();
			videoActivity.lastIndex = videoActivity.mainItems.get(videoActivity.currentPage).getPosition();
			videoActivity.setPageTitle(videoActivity.pageTitle);
		}
		videoActivity.dragAdapter.setListChanged(false); // 将myChannelAdapter中的数据变动开关复位
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
