/*
 * Forwards adapter data changes to the horizontal list: a change sets its dataChanged flag under
 * the list's lock, an invalidation resets it, and both redraw and re-layout.
 */
package com.drabetro.view;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {

  final HorizontalListView listView;

  ListDataObserver(HorizontalListView listView) {
    this.listView = listView;
  }

  @Override
  public void onChanged() {
    synchronized (listView) {
      listView.dataChanged = true;
    }
    listView.invalidate();
    listView.requestLayout();
  }

  @Override
  public void onInvalidated() {
    listView.reset();
    listView.invalidate();
    listView.requestLayout();

  }

}
