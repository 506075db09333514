/*
 * Opens the detail screen for a tapped header slide. The slide is read from galleryItems at the
 * tapped position and cast to ArticleSummary, and its content id and the item itself go into the
 * intent. Items with model id 1 open without a network check. Any other model id needs a network;
 * without one, only a toast is shown.
 */
package com.drabetro.view.drag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.drabetro.model.ArticleSummary;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;
import com.drabetro.util.ShareUtils;

class SpecialPageItemClickListener implements OnItemClickListener {
	final SpecialPageFragment fragment;

	SpecialPageItemClickListener(SpecialPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Assumes the gallery positions match the indices in galleryItems, and that each slide is
		// an ArticleSummary.
		ArticleSummary item = (ArticleSummary) fragment.galleryItems.get(position);
		intent.putExtra("contentid", item.getContentId());
		intent.putExtra("mDrabeTroItemBase", item);
		if (item.getModelId() == 1) {
			ShareUtils.openDetail(fragment.activity, intent, item.getModelId());
			ShareUtils.applyTransition(fragment.getActivity(), 0);
		} else {
			if (CommonUtils.isNetworkAvailable(fragment.activity)) {
				ShareUtils.openDetail(fragment.activity, intent, item.getModelId());
				ShareUtils.applyTransition(fragment.getActivity(), 0);
			} else {
				ToastUtils.showToastText(fragment.activity,"网络不给力，请稍后重试");
			}
		}
	}
}
