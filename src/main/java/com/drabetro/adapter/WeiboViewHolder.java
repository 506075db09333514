/*
 * Caches the five views of one comment row for WeiboAdapter; attached as the row's tag.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class WeiboViewHolder {
	ImageView avatarView;
	ImageView badgeView;
	TextView contentText;
	TextView countText;
	TextView bodyText;
	final WeiboAdapter adapter;

	WeiboViewHolder(WeiboAdapter adapter) {
		this.adapter = adapter;
	}
}
