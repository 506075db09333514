/*
 * Caches the image view of one NewsPageSlidesAdapter item for reuse.
 */
package com.drabetro.adapter;

import android.widget.ImageView;

class PictureViewHolder {
	final NewsPageSlidesAdapter owner;
	ImageView thumbnail;

	PictureViewHolder(NewsPageSlidesAdapter owner) {
		this.owner = owner;
	}
}
