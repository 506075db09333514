/*
 * Finishes the splash's code-0 step once the ad view's fade-in ends. It handles the AppConfig
 * captured when the animation was built, then sends code 3 so the splash image becomes clickable.
 * Repeat and start events are ignored.
 */
package com.drabetro.android;

import android.view.animation.Animation;

import com.drabetro.model.AppConfig;
import com.drabetro.util.CommonUtils;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashHandler handler;
    private final AppConfig result;

    SplashAnimationListener(SplashHandler handler, AppConfig result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        handler.splash.handleSplashInfo(result);
        CommonUtils.sendMessage(handler.splash.handler, 3);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
