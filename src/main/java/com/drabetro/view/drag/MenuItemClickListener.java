package com.drabetro.view.drag;

import android.content.Intent;
import android.view.View;

import com.drabetro.android.DrabeTroBaoLiaoNew;
import com.drabetro.android.DrabeTroFavNews;
import com.drabetro.android.DrabeTroLinkErWeiMa;
import com.drabetro.android.DrabeTroLives;
import com.drabetro.android.DrabeTroMessage;
import com.drabetro.android.DrabeTroSearchNews;
import com.drabetro.android.DrabeTroWeibo;
import com.drabetro.android.R;
import com.drabetro.android.newhome.DrabeTroHomeAction;
import com.drabetro.android.newhome.DrabeTroHomePic;
import com.drabetro.android.newhome.DrabeTroHomeSpecial;
import com.drabetro.android.newhome.DrabeTroHomeSurvey;
import com.drabetro.android.newhome.DrabeTroHomeVideo;
import com.drabetro.android.newhome.DrabeTroHomeVote;
import com.drabetro.android.newhome.DrabeTroWeatherActivity;
import com.drabetro.model.AppConfig;
import com.drabetro.model.AppShare;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.zbar.lib.CaptureActivity;

class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    /**
     * The item shown when the cell was bound; fixed for this listener's life.
     */
    private final AppShare item;

    MenuItemClickListener(MenuAdapter adapter, AppShare item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent catIntent = new Intent();
        // Every target gets isTab false and the item's display name as titleName, whichever branch
        // runs below.
        catIntent.putExtra("isTab", false);
        catIntent.putExtra("titleName", item.getName());

        // Branches are tested in order and the first equal URL wins; the literal comes first in
        // each equals call.
        if ("app:baoliao".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroBaoLiaoNew.class);
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:weather".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroWeatherActivity.class);
            // The weather screen alone is started through the fragment, not the activity, though
            // the transition still uses the activity.
            adapter.fragment.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:favorite".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroFavNews.class);
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:search".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroSearchNews.class);
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:message".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroMessage.class);
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:picture".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroHomePic.class);
            catIntent.putExtra("type", "app:picture");
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:special".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroHomeSpecial.class);
            catIntent.putExtra("type", "app:special");
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:live".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroLives.class);
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:video".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroHomeVideo.class);
            catIntent.putExtra("type", "app:video");
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:qrcode".equals(item.getUrl())) {
            // The scanner needs a camera; without one only a toast is shown.
            if (CommonUtils.hasCamera(adapter.activity)) {
                catIntent.setClass(adapter.activity, CaptureActivity.class);
                adapter.activity.startActivity(catIntent);
                ShareUtils.applyTransition(adapter.activity, 0);
            } else {
                CommonUtils.showLongToast(adapter.activity, adapter.activity.getString(R.string.qrcode_no_camera));
            }
        } else if ("app:vote".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroHomeVote.class);
            catIntent.putExtra("type", "app:vote");
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:activity".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroHomeAction.class);
            catIntent.putExtra("type", "app:activity");
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:survey".equals(item.getUrl())) {
            catIntent.setClass(adapter.activity, DrabeTroHomeSurvey.class);
            catIntent.putExtra("type", "app:survey");
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if ("app:weibo".equals(item.getUrl())) {
            // App config is read on each click, so a changed setting applies without rebuilding
            // the grid.
            AppConfig appConfig = CommonUtils.getAppVersionInfo(adapter.activity);

            // Both conditions are needed: weiboEnabled equal to 1 and a non-empty platform;
            // otherwise the menu_weibo_hint alert shows.
            if (appConfig.getWeiboEnabled() == 1 && !CommonUtils.isEmptyString(appConfig.getWeiboPlatform())) {
                catIntent.setClass(adapter.activity, DrabeTroWeibo.class);
                adapter.activity.startActivity(catIntent);
                ShareUtils.applyTransition(adapter.activity, 0);
            } else {
                CommonUtils.showAlertDialog(adapter.activity, adapter.activity.getString(R.string.hint), adapter.activity.getString(R.string.menu_weibo_hint));
            }
        } else if (item.getUrl().contains("http://") || item.getUrl().contains("https://")) {
            catIntent.putExtra("content", item.getUrl());
            catIntent.setClass(adapter.activity, DrabeTroLinkErWeiMa.class);
            adapter.activity.startActivity(catIntent);
            ShareUtils.applyTransition(adapter.activity, 0);
        } else {
            // Unknown app: URLs and any other text end here with the other_app_msg alert.
            CommonUtils.showAlertDialog(adapter.activity, adapter.activity.getString(R.string.hint), adapter.activity.getString(R.string.other_app_msg));
        }
    }
}
