/*
 * Opens the picture detail screen for one item, passing its content id under the "contentid"
 * extra.
 */
package com.drabetro.picture;

import android.content.Intent;
import android.view.View;

import com.drabetro.android.DrabeTroGroupPicsDetail;
import com.drabetro.model.PhotoNews;

class ItemClickListener implements View.OnClickListener {

	private final PhotoNews item;
	final PicAdapter adapter;

	ItemClickListener(PicAdapter adapter, PhotoNews item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(final View v) {

		int contentId = item.getContentId();

		Intent intent = new Intent();
		// The id is read from the item held since getView, so it always matches the card that was
		// clicked.
		intent.putExtra("contentid", contentId);
		intent.setClass(this.adapter.activity, DrabeTroGroupPicsDetail.class);
		this.adapter.activity.startActivity(intent);

	}
}
