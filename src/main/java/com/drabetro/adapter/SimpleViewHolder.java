package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleViewHolder {
	final SimpleListAdapter owner;
	ImageView thumbnail;
	TextView titleView;
	TextView dateView;

	SimpleViewHolder(SimpleListAdapter owner) {
		this.owner = owner;
	}
}
