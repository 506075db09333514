/*
 * Caches the image and title views of one PictureListAdapter row for reuse through the view tag.
 */
package com.drabetro.adapter;

import android.widget.TextView;

import com.drabetro.picture.pull.ScaleImageView;

class PictureItemHolder {
	final PictureListAdapter owner;
	ScaleImageView thumbnail;
	TextView titleView;

	PictureItemHolder(PictureListAdapter owner) {
		this.owner = owner;
	}
}
