/*
 * Animation listener for the picture-set screen that copies the fade's final alpha onto the pager
 * once the fade ends. It clears the animation and then sets that alpha on the view itself, so the
 * picture does not jump when the animation is gone.
 */
package com.drabetro.android;

import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 图集详情中图片区淡入淡出结束后，把动画的最终透明度写回图片区本身，
 * 之后清除动画时（翻页、拖动说明文字）画面不会跳变
 */
class GroupPicsFadeListener implements Animation.AnimationListener {
    final DrabeTroGroupPicsDetail detail;

    GroupPicsFadeListener(DrabeTroGroupPicsDetail drabeTroGroupPicsDetail) {
        detail = drabeTroGroupPicsDetail;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Transformation end = new Transformation();
        // Samples the animation at its end time to read the final alpha, for example 0 after a
        // fade-out.
        animation.getTransformation(animation.getStartTime() + animation.getDuration(), end);
        // Clearing first removes the animation's own transform, so only the alpha set below
        // applies afterwards.
        detail.pager.clearAnimation();
        // View.setAlpha exists only from API 11, so older devices do not keep the final alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            detail.pager.setAlpha(end.getAlpha());
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
