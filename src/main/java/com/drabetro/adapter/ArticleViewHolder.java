/*
 * Caches the view lookups of one article row, so ArticleListAdapter.getView can rebind a recycled
 * row without calling findViewById again.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ArticleViewHolder {
	RelativeLayout container;
	TextView titleView;
	ImageView imageView;
	TextView summaryView;
	TextView tagView;
	TextView hiddenView;
	final ArticleListAdapter adapter;

	ArticleViewHolder(ArticleListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
