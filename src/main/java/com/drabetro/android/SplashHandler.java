/*
 * Drives the splash screen as a message-based sequence on the splash activity's handler. Code 0
 * reads the stored AppConfig, sets the current user and ad link, and starts an async version load.
 * It then handles the splash info either at once or after a 4-second fade-in of the ad image, and
 * both paths end in code 3. Code 8 applies freshly fetched splashInfo (version flags, weather
 * change, saved prefs) and then loads categories, whose callback continues the flow. Codes 1, 2,
 * 5, 6 and 7 show dialogs or the guide.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.drabetro.api.NetworkLoader;
import com.drabetro.model.AppConfig;
import com.drabetro.util.CommonUtils;

class SplashHandler extends Handler {
    final SplashActivity splash;

    SplashHandler(SplashActivity activity) {
        splash = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                // From here on, clicks on the splash image go to the activity itself, so they are
                // wired up only after the image step has finished.
                splash.splashImage.setOnClickListener(splash);
                break;
            case 1:
                splash.showConfirmDialog(splash.splashInfo.getDescription());
                break;
            case 2:
                // When the ad was clicked, the update dialog is skipped and the main screen opens
                // directly.
                if (!splash.adClicked) {
                    splash.showUpdateDialog();
                } else {
                    splash.openMainActivity();
                }
                break;
            case 6:
                splash.showErrorDialog("你的版版本较低，需要升级才能使用");
                break;
            case 5:
                AlertDialog.Builder dialog;
                // The parent activity is used as the dialog's context when there is one; otherwise
                // the splash activity itself is used.
                if (splash.activity.getParent() != null) {
                    dialog = new AlertDialog.Builder(splash.activity.getParent());
                } else {
                    dialog = new AlertDialog.Builder(splash.activity);
                }

                // The dialog cannot be cancelled. Back goes to SplashKeyListener and the button
                // goes to SplashOkClickListener, and both keep it open while forceUpdate is set.
                dialog.setCancelable(false);
                dialog.setOnKeyListener(new SplashKeyListener(this));
                dialog.setTitle(splash.getString(R.string.network_abnormal));
                dialog.setMessage(splash.activity.getString(R.string.network_notice));
                dialog.setPositiveButton(splash.activity.getString(R.string.set_network),
                    new SplashOkClickListener(this));
                AlertDialog networkAlert = dialog.create();
                networkAlert.show();
                break;
            case 7:
                // On the first run the guide stays visible, and its skip button later sends code
                // 0; on other runs code 0 is sent at once.
                if (CommonUtils.isFirstCome(splash.activity)) {
                    splash.guideLayout.setVisibility(View.VISIBLE);
                } else {
                    splash.guideLayout.setVisibility(View.GONE);
                    CommonUtils.sendMessage(splash.handler, 0);
                }
                break;
            case 8:
                // Without splashInfo no flags or prefs change, but categories are still loaded.
                if (!CommonUtils.isEmptyValue(splash.splashInfo)) {
                    AppConfig config = CommonUtils.getAppVersionInfo(splash.activity);
                    // The version checks run only when a stored version string exists; the user
                    // and prefs are updated either way.
                    if (!CommonUtils.isEmptyString(config.getVersion())) {
                        splash.adUrl = splash.splashInfo.getAdLink();
                        if (config.getSquareVersion() != splash.splashInfo.getSquareVersion()) {
                            SplashActivity.firstLaunch = false;
                        }
                        // isNewerVersion compares the installed version name with the server's
                        // values. A true result against the current version hides the guide, and a
                        // true result against the lowest version sets forceUpdate.
                        if (CommonUtils.isNewerVersion(CommonUtils.getVersionName(splash.activity), splash.splashInfo.getVersion())) {
                            splash.showGuide = false;
                        }
                        if (CommonUtils.isNewerVersion(CommonUtils.getVersionName(splash.activity),
                            splash.splashInfo.getLowestVersion())) {
                            splash.forceUpdate = true;
                        }
                        if (config.getWeatherVersion() != splash.splashInfo.getWeatherVersion()) {
                            CommonUtils.saveWeatherCityChanged(splash.activity, true);
                        }
                    }
                    DrabeTro.setCurrentUser(splash.splashInfo);
                    CommonUtils.saveAppVersionPrefs(splash.activity, splash.splashInfo);
                }
                // The flow continues in SplashColumnCallback, which calls routeNext on both
                // success and error.
                NetworkLoader.loadCategories(splash.activity, new SplashColumnCallback(this));
                break;
            case 0:
                AppConfig config = CommonUtils.getAppVersionInfo(splash.activity);
                DrabeTro.setCurrentUser(config);
                splash.adUrl = config.getAdLink();
                CommonUtils.asyncLoadAppVersion(config, splash.activity);
                // With no splash image, the info is handled and code 3 is sent immediately.
                // Otherwise the image is requested and the ad view fades in over 4000 ms, and
                // SplashAnimationListener does the same two steps when the fade ends.
                if (CommonUtils.isEmptyString(config.getImage())) {
                    splash.handleSplashInfo(config);
                    CommonUtils.sendMessage(splash.handler, 3);
                } else {
                    CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), config.getImage(), splash.splashImage, CommonUtils.getImageOptions
                        (R.drawable.splash));
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                    // setFillAfter keeps the ad view fully opaque after the fade instead of
                    // returning to alpha 0.
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setDuration(4000);
                    alphaAnimation.setAnimationListener(new SplashAnimationListener(this, config));
                    splash.adView.startAnimation(alphaAnimation);
                }
                break;
        }
    }
}
