/*
 * Caches the title, badge and thumbnail views of one MediaAdapter tile in the tile's tag.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

	class ViewHolder {
		TextView titleView;
		TextView badgeView;
		ImageView imageView;
		final MediaAdapter owner;
		ViewHolder(MediaAdapter owner2) {
			this.owner = owner2;
		}
	}
