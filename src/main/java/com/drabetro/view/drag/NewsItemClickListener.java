/*
 * Opens the detail view for a tapped gallery slide. The slide at the tapped position goes into the
 * host activity's intent as extras, along with its content id. ShareUtils.openDetail is called
 * only when the network is available; otherwise a toast is shown.
 */
package com.drabetro.view.drag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.ContentItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final NewsListFragment fragment;

	NewsItemClickListener(NewsListFragment newsListFragment) {
		fragment = newsListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = fragment.activity.getIntent();

		ContentItem newsItem = fragment.slides.get(position);
		intent.putExtra("offlilne", false);
		intent.putExtra("contentid", newsItem.getContentId());
		intent.putExtra("mDrabeTroItemBase", newsItem);

		if (CommonUtils.isNetworkAvailable(fragment.activity)) {
			ShareUtils.openDetail(fragment.activity, intent, newsItem.getModelId());
		} else {
			CommonUtils.showLongToast(fragment.activity, "网络不给力，请稍后重试");
		}
	}
}
