/*
 * Holds one tab grid cell's child views on its tag so recycled cells reuse them; background is the
 * item_background image.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TabAppViewHolder {
	
	final TabAppAdapter adapter;
    ImageView icon;
    TextView title;
    TextView subtitle;
    RelativeLayout container;
    ImageView background;
	
    TabAppViewHolder(TabAppAdapter adapter) {
		this.adapter = adapter;
    }
}
