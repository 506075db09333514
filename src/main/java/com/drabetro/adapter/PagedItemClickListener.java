/*
 * Opens the detail screen for a tapped paged news item. The intent carries an "offlilne" flag
 * derived from the thumbnail string, the content id and the item. Model id 1 opens directly, other
 * models require network access, and afterwards the row text is recoloured with the true flag.
 */
package com.drabetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.model.NewsItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

class PagedItemClickListener implements View.OnClickListener {

    private final NewsItem item;
    private final TextView textView;
    final PagedNewsAdapter adapter;

    PagedItemClickListener(PagedNewsAdapter adapter, NewsItem item, TextView textView) {
        this.adapter = adapter;

        this.item = item;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent();

        // Unlike the favourites listener there is no try block, so a null thumb throws here. The
        // "http" check comes first; only a thumb without "http" but with "offline" gets true.
        if (item.getThumb().contains("http")) {
            intent.putExtra("offlilne", false);
        } else if (item.getThumb().contains("offline")) {
            intent.putExtra("offlilne", true);
        } else
            intent.putExtra("offlilne", false);
        intent.putExtra("contentid", item.getContentId());
        intent.putExtra("mDrabeTroItemBase", item);

        // Model 1 opens without a network check. Other models need a network; without one a long
        // toast is shown instead.
        if (item.getModelId() == 1) {
            ShareUtils.openDetail(adapter.activity, intent, item.getModelId());
            ShareUtils.applyTransition(adapter.activity, 0);
        } else if (CommonUtils.isNetworkAvailable((Context) adapter.activity)) {
            ShareUtils.openDetail(adapter.activity, intent, item.getModelId());
            ShareUtils.applyTransition(adapter.activity, 0);
        } else
            CommonUtils.showLongToast(adapter.activity,
                    "网络不给力，请稍后重试");
        // Applied after either branch, including the toast case.
        ThemeHelper.setTextColorByFlag(adapter.activity, true, textView);

    }
}
