/*
 * Handles a click on a news row by opening the article's detail screen through ShareUtils, with
 * the content id and the article itself as intent extras, then recolouring the title as read.
 * Articles with model id 1 open without a network check. Any other model id needs an available
 * network and shows a toast otherwise.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.model.NewsItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

class ItemClickListener implements View.OnClickListener {
	final ItemListAdapter owner;
	private final NewsItem article;
	private final TextView titleView;

	ItemClickListener(ItemListAdapter owner, NewsItem article,
			TextView titleView) {
		this.owner = owner;
		this.article = article;
		this.titleView = titleView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("offlilne", false);
		intent.putExtra("contentid", article.getContentId());
		intent.putExtra("mDrabeTroItemBase", article);
		if (article.getModelId() == 1) {
			ShareUtils.openDetail(this.owner.activity, intent, article.getModelId());
			ShareUtils.applyTransition(this.owner.activity, 0);
		} else {
			if (CommonUtils.isNetworkAvailable(owner.activity)) {
				ShareUtils.openDetail(this.owner.activity, intent, article.getModelId());
				ShareUtils.applyTransition(this.owner.activity, 0);
			} else {
				CommonUtils.showLongToast(owner.activity, "网络不给力，请稍后重试");
			}
		}
		// The title is recoloured even when the network check failed and nothing was opened.
		ThemeHelper.setTextColorByFlag(this.owner.activity, true, titleView);
	}
}
