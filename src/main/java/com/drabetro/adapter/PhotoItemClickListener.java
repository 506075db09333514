/*
 * Handles a tap on an EventItem tile of a MediaAdapter list by putting its content id and the item
 * into an Intent and opening the detail screen. Model id 1 opens without a network check, while
 * other models need a connection or get a long toast. Unlike the row listeners, it changes no
 * title color.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;

import com.drabetro.model.EventItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

/**
 * 照片、视频内容列表点击事件
 * 
 */
class PhotoItemClickListener implements View.OnClickListener {
	final MediaAdapter owner;
	private final EventItem item;
	PhotoItemClickListener(final MediaAdapter owner2, final EventItem item) {
		this.owner = owner2;
		this.item = item;
	}

	@Override
	public void onClick(View view) {

		EventItem obj = item;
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
	}
}
