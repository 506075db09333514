/*
 * Handles a tap on a row of an ImageListAdapter list by opening the detail screen for its
 * SpecialItem, then recolors the title as dealt. Model id 1 opens without a network check. Other
 * models open only when online, and otherwise a long toast is shown.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.model.ArticleSummary;
import com.drabetro.model.SpecialItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

class ImageClickListener implements View.OnClickListener {
	final ImageListAdapter owner;
	private final SpecialItem item;
	private final TextView titleView;
	ImageClickListener(final ImageListAdapter owner2, final SpecialItem item, final TextView view) {
		this.owner = owner2;
		this.item = item;
		this.titleView = view;
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent();
		// The SpecialItem is handled through its ArticleSummary type, so only its content id and
		// model id are read here.
		ArticleSummary obj = item;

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

		ThemeHelper.setTextColorByFlag(owner.activity, true, titleView);
	}
}
