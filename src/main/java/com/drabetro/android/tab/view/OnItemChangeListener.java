/*
 * Callback that receives the tapped tab cell, its index and its Link.
 */
package com.drabetro.android.tab.view;

import android.widget.LinearLayout;

import com.drabetro.model.Link;

public interface OnItemChangeListener {
    void onItemChanged(LinearLayout itemView, int position, Link link);
}
