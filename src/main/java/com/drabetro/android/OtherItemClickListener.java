/*
 * Reads the clicked channel from otherAdapter and gives it to myAdapter's addChannel. Both
 * adapters are then notified, so both grids redraw with the updated lists.
 */
package com.drabetro.android;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.Category;

class OtherItemClickListener implements AdapterView.OnItemClickListener {
    OtherItemClickListener(DrabeTroHome home) {
        this.home = home;
    }

    final DrabeTroHome home;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        Category channel = home.otherAdapter.removeItem(postion);
        home.myAdapter.addItem(channel);
        home.otherAdapter.notifyDataSetChanged();
        home.myAdapter.notifyDataSetChanged();
    }

}
