/*
 * Caches the thumbnail, title and date views of one ImageListAdapter row for reuse.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleViewHolder {
	final ImageListAdapter owner;
	ImageView thumbnail;
	TextView titleView;
	TextView dateView;

	SimpleViewHolder(ImageListAdapter owner) {
		this.owner = owner;
	}
}
