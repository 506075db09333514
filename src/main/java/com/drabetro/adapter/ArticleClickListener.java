/*
 * Opens the detail screen for one photo news row when it is tapped, using the hosting adapter's
 * activity. Model id 1 opens without a network check. Any other model opens only when a connection
 * is available, and otherwise a long toast asks the user to retry.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.model.PhotoNews;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

class ArticleClickListener implements View.OnClickListener {
	final CategoryListAdapter owner;
	private final PhotoNews item;
	private final TextView titleView;

	ArticleClickListener(final CategoryListAdapter owner2, final PhotoNews item, final TextView view) {
		this.owner = owner2;
		this.item = item;
		this.titleView = view;
	}

	@Override
	public void onClick(View view) {

		PhotoNews obj = item;
		Intent intent = new Intent();

		intent.putExtra("contentid", obj.getContentId());
		intent.putExtra("mDrabeTroItemBase", obj);
		// 模型 1 无需网络即可打开
		if (obj.getModelId() == 1)
		{
			ShareUtils.openDetail(owner.activity, intent, obj.getModelId());
			ShareUtils.applyTransition(owner.activity,0);
		} else {
			if (CommonUtils.isNetworkAvailable(owner.activity)) {
				ShareUtils.openDetail(owner.activity, intent, obj.getModelId());
				ShareUtils.applyTransition(owner.activity,0);
			} else {
				CommonUtils.showLongToast(owner.activity, "网络不给力，请稍后重试");
			}
		}

		// This runs on every tap, even when only the toast was shown. The title then takes the
		// same dealt color the adapters use for items DbFacade reports as dealt.
		ThemeHelper.setTextColorByFlag(owner.activity, true, titleView);
	}
}
