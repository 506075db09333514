/*
 * Opens the detail screen for a tapped favourite item. The intent gets an "offlilne" flag from the
 * thumbnail text, plus the content id and the item itself. Model id 1 opens at once, and other
 * models first need a network connection. In every case the row text is then recoloured through
 * ThemeHelper.
 */
package com.drabetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.model.ShareInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

class NewsItemClickListener implements View.OnClickListener {
    private final ShareInfo item;
    private final TextView textView;
    final NewsListAdapter adapter;

    NewsItemClickListener(NewsListAdapter adapter, ShareInfo item, TextView textView) {
        this.adapter = adapter;
        this.item = item;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The "http" test runs first, so a thumb containing both "http" and "offline" still gives
        // false. Any exception, such as a null thumb, also gives false.
        try {
            if (item.getThumb().contains("http")) {
                intent.putExtra("offlilne", false);
            } else if (item.getThumb().contains("offline")) {
                intent.putExtra("offlilne", true);
            } else
                intent.putExtra("offlilne", false);
        } catch (Exception e) {
            intent.putExtra("offlilne", false);
        }

        intent.putExtra("contentid", item.getContentId());
        intent.putExtra("mDrabeTroItemBase", item);
        // Model 1 skips the network check. Other models open only when a network is available;
        // otherwise a long toast asks the user to retry later.
        if (item.getModelId() == 1) {
            ShareUtils.openDetail(adapter.activity, intent, item.getModelId());
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if (CommonUtils.isNetworkAvailable((Context) adapter.activity)) {
            ShareUtils.openDetail(adapter.activity, intent, item.getModelId());
            ShareUtils.applyTransition(adapter.activity, 0);
        } else
            CommonUtils.showLongToast(adapter.activity,
                    "网络不给力，请稍后重试");
        // Runs whether or not the detail opened, so the text takes the true-flag colour even after
        // the no-network toast.
        ThemeHelper.setTextColorByFlag(adapter.activity, true, textView);
    }
}
