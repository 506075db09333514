/*
 * Finishes the arrow animation. While tabPopup is showing, arrowView gets the themed up icon. Once
 * the popup is hidden, tabPopup is set to null and the arrow gets the down icon. In both cases the
 * arrow's animation is then cleared.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;
import com.drabetro.android.R;
import com.drabetro.util.ThemeHelper;

/**
 * 清除弹出的首页频道栏目面板
 * 
 */
class HomeClearAnimListener implements Animation.AnimationListener {
	final DrabeTroHome homeActivity;

	HomeClearAnimListener(DrabeTroHome drabeTroHome) {
		homeActivity = drabeTroHome;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// tabPopup must be non-null whenever an animation that uses this listener ends.
		if (homeActivity.tabPopup.isShowing()) { // 弹出框显示时,按钮朝上
			ThemeHelper.applyThemeIcon(homeActivity.activity, homeActivity.arrowView, R.drawable.topbar_picscrollicon_on);
		} else { // 弹出框隐藏时，按钮朝下,且弹出框置空
			homeActivity.tabPopup = null;
			ThemeHelper.applyThemeIcon(homeActivity.activity, homeActivity.arrowView, R.drawable.topbar_picscrollicon_off);
		}
		homeActivity.arrowView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
