/*
 * When the channel popup is dismissed, rotates the home arrow from 0 to -135 degrees through the
 * owner's rotateArrow.
 */
package com.drabetro.android.newhome;

import android.widget.PopupWindow;

/**
 * 首页弹出的频道栏目面板消失的监听事件[向下箭头]
 * 
 */
class HomePopupDismissListener implements PopupWindow.OnDismissListener {
	final DrabeTroHome homeActivity;

	HomePopupDismissListener(DrabeTroHome drabeTroHome) {
		homeActivity = drabeTroHome;
	}

	@Override
	public void onDismiss() {
		homeActivity.rotateArrow(0.0F, -135.0F); // 向下摆动135度
	}
}
