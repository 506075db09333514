/*
 * Handles the guide's skip button. It records that the first visit is over, hides the guide and
 * sends code 0, so the splash continues the same way it does on later launches.
 */
package com.drabetro.android;

import android.content.Context;
import android.view.View;

import com.drabetro.util.CommonUtils;

class SplashSkipClickListener implements View.OnClickListener {
    final SplashActivity splash;

    SplashSkipClickListener(SplashActivity activity) {
        splash = activity;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.saveFirstCome((Context) splash.activity, false);
        splash.guideLayout.setVisibility(View.GONE);
        CommonUtils.sendMessage(splash.handler, 0);
    }
}
