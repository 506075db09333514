/*
 * Told by InfosListLayout, on each scroll computation, which row band is at the top of the scroll
 * view (page), the band reported before (lastPage), and whether the bands are up to date.
 */
package com.drabetro.picture;

public interface PageScrollListener {

	void onPageScrolled(int page, int lastPage, boolean rowsReady);
}
