/*
 * Shows or hides a view around an animation. The view is made visible when the animation starts so
 * the animation can be seen. When it ends, a true flag leaves the view INVISIBLE and a false flag
 * leaves it VISIBLE.
 */
package com.drabetro.android;

import android.view.View;
import android.view.animation.Animation;

class GroupPicsAnimationListener implements Animation.AnimationListener {
    final DrabeTroGroupPicsDetail detail;
    private final View view;
    private final boolean visible;

    GroupPicsAnimationListener(DrabeTroGroupPicsDetail drabeTroGroupPicsDetail, View view, boolean v) {
        detail = drabeTroGroupPicsDetail;
        this.view = view;
        visible = v;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (visible) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

}
