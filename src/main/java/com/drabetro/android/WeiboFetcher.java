/*
 * Loads the first page of the profile's posts on a worker thread, passing empty cursor arguments,
 * and stores both the page and its list on the screen. Message 1 is sent only when posts came
 * back; an empty page, an empty list or any exception posts message 6.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

public class WeiboFetcher extends Thread {
    final DrabeTroWeibo activity;

    public WeiboFetcher(DrabeTroWeibo weiboActivity) {
        this.activity = weiboActivity;
    }

    @Override
    public void run() {
        try {
            this.activity.userInfo = DrabeTro.getEngine().getWeiboList("", "");
            if (CommonUtils.isEmptyValue(this.activity.userInfo)) {
                CommonUtils.sendMessage(this.activity.handler, 6);
                return;
            }
            this.activity.weiboList = this.activity.userInfo.getList();
            if (this.activity.weiboList.size() > 0) {
                CommonUtils.sendMessage(this.activity.handler, 1);
            } else {
                CommonUtils.sendMessage(this.activity.handler, 6);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.sendMessage(this.activity.handler, 6);
        }
    }
}
