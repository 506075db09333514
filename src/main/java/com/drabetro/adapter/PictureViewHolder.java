package com.drabetro.adapter;

import android.widget.ImageView;

class PictureViewHolder {
	final SpecialPage_imagesAdapter owner;
	ImageView thumbnail;

	PictureViewHolder(SpecialPage_imagesAdapter owner) {
		this.owner = owner;
	}
}
