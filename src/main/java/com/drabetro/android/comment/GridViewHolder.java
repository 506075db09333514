/*
 * Caches one grid cell's title and dot views for GridItemAdapter.
 */
package com.drabetro.android.comment;

import android.widget.TextView;

final class GridViewHolder {
		TextView titleView;
		TextView dotView;
		final GridItemAdapter adapter;

		GridViewHolder(GridItemAdapter ca) {
			adapter = ca;
		}
	}
