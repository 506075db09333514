/*
 * Handles a click on a cell's check icon: it reports the bound position to the adapter's callback
 * as a removal, then redraws the grid.
 */
package com.drabetro.android.pic.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
  final ImageAdapter adapter;
  private final int position;

  ImageClickListener(ImageAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View v) {
    if (adapter.selectListener != null) {
      adapter.selectListener.onRemove(position);
    }
    adapter.notifyDataSetChanged();
  }
}
