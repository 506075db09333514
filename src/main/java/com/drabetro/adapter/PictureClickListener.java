/*
 * Handles a click on a picture tile. With a network it places the adapter's whole item list in
 * PullToRefreshSampleActivity's cache and opens the group-picture detail screen, passing the
 * tile's list position under the "contentid" extra. Without a network it shows a toast built from
 * string resources.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;

import com.drabetro.android.DrabeTroGroupPicsNewsDetail;
import com.drabetro.android.R;
import com.drabetro.picture.pull.PullToRefreshSampleActivity;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

class PictureClickListener implements View.OnClickListener {
	final PictureListAdapter owner;
	private final int position;

	PictureClickListener(PictureListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(owner.activity)) {
			Intent intent = new Intent();
			intent.putExtra("contentid", position);
			// 将图集内容添加列数组
			PullToRefreshSampleActivity.setCachedPictures(owner.items);
			intent.setClass(owner.activity, DrabeTroGroupPicsNewsDetail.class);
			owner.activity.startActivity(intent);
			ShareUtils.applyTransition(owner.activity, 0);
		} else {
			CommonUtils.showLongToast(owner.activity, owner.activity
					.getResources().getString(R.string.no_network_please_try));
		}
	}

}
