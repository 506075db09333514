/*
 * An animation listener base with empty start and repeat callbacks, leaving only onAnimationEnd to
 * subclasses.
 */
package com.drabetro.view.drag;

import android.view.animation.Animation;

/**
 * 栏目网格拖动动画的监听基类：子类只处理需要的回调
 */
abstract class DragAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
		// 默认开始时不做处理
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// 拖动动画不重复
	}
}
