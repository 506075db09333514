/*
 * Caches one platform cell's icon and label views for PlatformAdapter.
 */
package com.drabetro.android.comment;

import android.widget.ImageView;
import android.widget.TextView;

class PlatformViewHolder {
		ImageView icon;
		TextView label;
		final PlatformAdapter adapter;

		PlatformViewHolder(PlatformAdapter ca) {
			adapter = ca;
		}
	}
