/*
 * Starts a reload of the detail screen's comment list when the user pulls the list down or up.
 * Both directions check the network first. Pull-down sets detail.firstLoad to true so
 * WeiboDetailLoadTask replaces the list, and pull-up sets it false so the task appends. With no
 * network, message 7 goes to the detail handler instead.
 */
package com.drabetro.android;

import android.content.Context;
import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class WeiboDetailRefreshListener implements OnRefreshListener<ListView> {

    private final DrabeTroWeiboDetail detail;

    WeiboDetailRefreshListener(DrabeTroWeiboDetail aDetail) {
        detail = aDetail;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (CommonUtils.isNetworkAvailable((Context) detail.activity)) {
            // firstLoad has to be set before execute(), because doInBackground reads it on the
            // worker thread to choose its branch.
            detail.firstLoad = true;
            new WeiboDetailLoadTask(detail).execute();
        } else {
            CommonUtils.sendMessage(detail.handler, 7);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (CommonUtils.isNetworkAvailable((Context) detail.activity)) {
            detail.firstLoad = false;
            new WeiboDetailLoadTask(detail).execute();
        } else {
            CommonUtils.sendMessage(detail.handler, 7);
        }
    }

}
