/*
 * Reads the clicked channel from myAdapter and gives it to otherAdapter's addChannel. Both
 * adapters are then notified, so both grids redraw with whatever lists addChannel left.
 */
package com.drabetro.android;

import android.view.View;
import android.widget.AdapterView;

import com.drabetro.model.Category;

/**
 * 频道管理监听器
 * @ClassName: MyItemClickListener
 */

class MyItemClickListener implements AdapterView.OnItemClickListener {
    MyItemClickListener(DrabeTroHome home) {
        this.home = home;
    }

    final DrabeTroHome home;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Category channel = home.myAdapter.removeItem(position);
        home.otherAdapter.addItem(channel);
        home.otherAdapter.notifyDataSetChanged();
        home.myAdapter.notifyDataSetChanged();
    }

}
