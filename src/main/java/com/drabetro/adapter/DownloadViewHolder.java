/*
 * Holds the four views of one result row plus the owning DownloadAdapter; stored as the row's tag
 * so the row can be reused.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadViewHolder {
	TextView titleView;
	TextView percentView;
	ProgressBar progressBar;
	ImageView iconView;
	final DownloadAdapter adapter;

	DownloadViewHolder(DownloadAdapter adapter) {
		this.adapter = adapter;
	}
}
