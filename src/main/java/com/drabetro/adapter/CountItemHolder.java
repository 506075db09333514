/*
 * Holds the child views of one CountItemAdapter row so getView can reuse them through the row's
 * tag instead of searching the layout again.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CountItemHolder {
	final CountItemAdapter owner;
	RelativeLayout layout;
	ImageView thumbnail;
	TextView titleView;
	TextView countView;
	TextView sourceView;
	TextView commentView;
	RelativeLayout countLayout;

	CountItemHolder(CountItemAdapter owner) {
		this.owner = owner;
	}
}
