/*
 * Opens the live detail screen for a tapped list row when the network is available; otherwise it
 * posts code 0 so the handler shows a network error. Before the new screen starts, the tapped
 * row's title is recoloured with the hover colour list.
 */
package com.drabetro.android;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabetro.model.VideoNews;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

/**
 * 直播列表条目点击监听
 */
class LivesItemClickListener implements AdapterView.OnItemClickListener {

	final DrabeTroLives livesActivity;

	LivesItemClickListener(DrabeTroLives drabeTroLives) {
		this.livesActivity = drabeTroLives;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		if (CommonUtils.isNetworkAvailable(livesActivity.activity)) {
			// The current screen's own Intent is retargeted and reused, so any extras it already
			// carries travel along with contentid.
			Intent intent = livesActivity.activity.getIntent();
			// position is used directly as an index into items, and each item is cast to
			// VideoNews.
			intent.putExtra("contentid", ((VideoNews) livesActivity.items.get(position)).getContentId());
			intent.setClass(livesActivity.activity, DrabeTroLivesDetail.class);

			ColorStateList csl = (ColorStateList) livesActivity.activity.getBaseContext().getResources().getColorStateList(R.color.item_title_hover);
			TextView titleView = (TextView) view.findViewById(R.id.lives_item_title);
			titleView.setTextColor(csl);

			livesActivity.activity.startActivity(intent);
			ShareUtils.applyTransition(livesActivity.activity, 0);
		} else {
			CommonUtils.sendMessage(livesActivity.handler, 0);
		}
	}
}
