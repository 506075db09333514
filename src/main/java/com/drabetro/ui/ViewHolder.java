/*
 * Caches a CheckableListAdapter row's label and checkbox so recycled rows skip repeated view
 * lookups.
 */
package com.drabetro.ui;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
    final CheckableListAdapter adapter;
    TextView nameView;
    CheckBox checkBox;

    ViewHolder(CheckableListAdapter adapter) {
        this.adapter = adapter;
    }
}
