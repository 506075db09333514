/*
 * Opens a video item's detail screen through ShareUtils, with the item's content id and the item
 * itself as extras, and then shows the item's label in the read color. Items of model 1 open
 * unconditionally; any other model needs an available network, and without one the user gets a
 * retry toast instead.
 */
package com.drabetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.model.VideoItem;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;

class VideoItemClickListener implements View.OnClickListener {

    final VideoListAdapter host;
    private final VideoItem item;
    private final TextView label;

    VideoItemClickListener(VideoListAdapter host, VideoItem item, TextView label) {
        this.host = host;
        this.item = item;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // The intent carries only extras; the model id is passed to openDetail separately.
        Intent intent = new Intent();
        intent.putExtra("contentid", item.getContentId());
        intent.putExtra("mDrabeTroItemBase", item);
        // kind 1 opens without a network check
        if (item.getModelId() == 1) {
            ShareUtils.openDetail(host.activity, intent, item.getModelId());
            ShareUtils.applyTransition(host.activity, 0);
        } else if (CommonUtils.isNetworkAvailable((Context) host.activity)) {
            ShareUtils.openDetail(host.activity, intent, item.getModelId());
            ShareUtils.applyTransition(host.activity, 0);
        } else {
            ToastUtils.showToastText(host.activity, "网络不给力，请稍后重试");
        }
        // The label is recolored even when the detail did not open because the network was
        // unavailable.
        ThemeHelper.setTextColorByFlag(host.activity, true, label);
    }
}
