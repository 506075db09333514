/*
 * Starts a WeiboLoadTask for each pull while the network is available: pull-down loads the first
 * page and pull-up the next one. When offline, it posts message 2 to end the pull.
 */
package com.drabetro.android;

import android.widget.ListView;

import com.drabetro.util.CommonUtils;
import com.drabetro.view.refresh.OnRefreshListener;
import com.drabetro.view.refresh.PullToRefreshBase;

class WeiboRefreshListener implements OnRefreshListener<ListView> {
    final DrabeTroWeibo activity;

    WeiboRefreshListener(DrabeTroWeibo weiboActivity) {
        this.activity = weiboActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshBase) {
        if (CommonUtils.isNetworkAvailable(this.activity.activity)) {
            // The flag must be set before execute, because the task reads it in the background to
            // choose between the first and the next page.
            this.activity.isSinaEnabled = true;
            new WeiboLoadTask(this.activity).execute(new Void[0]);
        } else {
            CommonUtils.sendMessage(this.activity.handler, 2);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshBase) {
        if (CommonUtils.isNetworkAvailable(this.activity.activity)) {
            this.activity.isSinaEnabled = false;
            new WeiboLoadTask(this.activity).execute(new Void[0]);
        } else {
            CommonUtils.sendMessage(this.activity.handler, 2);
        }
    }
}
