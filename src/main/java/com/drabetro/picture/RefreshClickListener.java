/*
 * The picture wall's refresh button: loads the next page of pictures onto the wall.
 */
package com.drabetro.picture;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final ContentActivity activity;

	RefreshClickListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadNextPage();
	}
}
