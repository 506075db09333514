/*
 * Lets image grids report taps: check-icon removals and item selections.
 */
package com.drabetro.android.pic.fragment;

public interface ImageSelectCallback {

  void onRemove(int selectedPosition);

  void onItemSelected(int selectedPosition);
}
