/*
 * Opens the link-detail screen when the reposted post's video thumbnail is tapped, passing the
 * source post's video URL and its text as extras.
 */
package com.drabetro.android;

import android.content.Intent;
import android.view.View;

import com.drabetro.util.ShareUtils;

class RetweetLinkClickListener implements View.OnClickListener {
    final WeiboDetailHandler parent;

    RetweetLinkClickListener(WeiboDetailHandler weiboDetailHandler) {
        this.parent = weiboDetailHandler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.parent.detail.activity, DrabeTroWeiboLinkDetail.class);
        // Intent extras are looked up by exact key, so a reader of this intent must use "vedioUrl"
        // spelled as written.
        intent.putExtra("vedioUrl", this.parent.detail.weibo.getSource().getVideoUrl());
        intent.putExtra("title", this.parent.detail.weibo.getSource().getText());
        this.parent.detail.activity.startActivity(intent);
        ShareUtils.applyTransition(this.parent.detail.activity, 0);
    }
}
