/*
 * Receives the new page index and the pager's current list of image locations.
 */
package com.drabetro.android.pic.fragment;

import java.util.List;

public interface UrlPageListener {
  void onPageChanged(int position, List<String> urls);
}
