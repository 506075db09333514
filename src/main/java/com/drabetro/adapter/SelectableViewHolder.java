/*
 * Keeps the views of one selectable row. countLabel and pictureView are set only when
 * SelectableAdapter shows images and stay null otherwise.
 */
package com.drabetro.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class SelectableViewHolder {
	TextView titleView;
	CheckBox checkBox;
	TextView countLabel;
    TextView subtitleView;
    ImageView pictureView;
    final SelectableAdapter adapter;
   
    
	SelectableViewHolder(SelectableAdapter adapter) { 
		this.adapter = adapter;
	}
	
}
