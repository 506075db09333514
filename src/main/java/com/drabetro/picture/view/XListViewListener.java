/*
 * Told by an XListView when the user releases a pull past the top (refresh) or past the bottom or
 * taps the footer (load more). The list shows its busy state until stopRefresh or stopLoadMore.
 */
package com.drabetro.picture.view;

public interface XListViewListener {

	void onRefresh();

	void onLoadMore();
}
