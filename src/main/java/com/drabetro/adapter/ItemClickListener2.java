package com.drabetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.model.VideoItem;
import com.drabetro.util.ActivityTool;
import com.drabetro.util.StyleTool;
import com.drabetro.util.Tool;

class ItemClickListener2 implements View.OnClickListener {

    final ItemAdapter host;
    private final VideoItem item;
    private final TextView label;

    ItemClickListener2(ItemAdapter host, VideoItem item, TextView label) {
        this.host = host;
        this.item = item;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("contentid", item.getContentId());
        intent.putExtra("mDrabeTroItemBase", item);
        // kind 1 opens without a network check
        if (item.getKind() == 1) {
            ActivityTool.openContent(host.activity, intent, item.getKind());
            ActivityTool.applyTransition(host.activity, 0);
        } else if (Tool.isNetworkAvailable((Context) host.activity)) {
            ActivityTool.openContent(host.activity, intent, item.getKind());
            ActivityTool.applyTransition(host.activity, 0);
        } else {
            Tool.showToast(host.activity, "网络不给力，请稍后重试");
        }
        StyleTool.setReadState(host.activity, true, label);
    }
}
