/*
 * Disables the tapped group header in the topic detail list and consumes the click, so
 * ExpandableListView skips its default collapse and expand on group taps.
 */
package com.drabetro.android;

import android.view.View;
import android.widget.ExpandableListView;

 class ExpandGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final SpTopicDetailHandler handler;

     ExpandGroupClickListener(SpTopicDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        v.setEnabled(false);
        return true;
    }
}
