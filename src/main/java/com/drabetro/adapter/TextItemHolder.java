/*
 * Caches the thumbnail and four text views of one TextItemAdapter row so recycled rows skip the
 * layout lookups.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextItemHolder {
	final TextItemAdapter owner;
	ImageView thumbnail;
	TextView titleView;
	TextView countView;
	TextView sourceView;
	TextView commentView;

	TextItemHolder(TextItemAdapter owner) {
		this.owner = owner;
	}
}
