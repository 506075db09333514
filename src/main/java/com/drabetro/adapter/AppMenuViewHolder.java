/*
 * Caches one grid cell's child views, stored on the cell's tag so recycled cells skip the
 * findViewById lookups.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AppMenuViewHolder {
	
	final AppMenuAdapter adapter;
    ImageView icon;
    TextView title;
    TextView subtitle;
    RelativeLayout container;
    ImageView badge;
	
    AppMenuViewHolder(AppMenuAdapter adapter) {
		this.adapter = adapter;
    }
}
