/*
 * Keeps a reference to the video detail screen so that subclasses can hide its bars from
 * onAnimationEnd, the only callback left for them to implement.
 */
package com.drabetro.android;

import android.view.animation.Animation;

/**
 * 视频详情页上下栏隐藏动画的监听基类：子类在动画结束时隐藏对应的栏
 */
abstract class DetailAnimationListener implements Animation.AnimationListener {
    final DrabeTroVideosDetail detail;

    DetailAnimationListener(DrabeTroVideosDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 开始时栏仍可见，无需处理
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 隐藏动画不重复
    }
}
