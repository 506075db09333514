/*
 * Opens the link of one VoteOption in DrabeTroWeiboLinkDetail when its picture is tapped, sending
 * the link under the key "vedioUrl" with a fixed title. An empty link is only logged.
 */
package com.drabetro.adapter;

import android.content.Intent;
import android.view.View;

import com.drabetro.android.DrabeTroWeiboLinkDetail;
import com.drabetro.model.VoteOption;
import com.drabetro.util.CommonUtils;

class LinkClickListener implements View.OnClickListener {
    final SelectableAdapter adapter;
	private final VoteOption item;

	LinkClickListener(SelectableAdapter adapter, VoteOption item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		if (CommonUtils.isEmptyString(this.item
				.getLink())) {
			CommonUtils
					.logMessage(
							(this.item
							 .getLink())
									+ "链接是空");
		} else {
		

			// The adapter's context is the Activity passed to SelectableAdapter's constructor, so
			// startActivity runs from an activity context.
			Intent intent = new Intent(this.adapter.context,
					DrabeTroWeiboLinkDetail.class);
			
			intent.putExtra("vedioUrl",
					this.item.getLink());
			intent.putExtra("title", "内部跳转");
			this.adapter.context.startActivity(intent);
		}
	}
}
