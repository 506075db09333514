/*
 * Told by LazyScrollView about scrolling: every scroll change, and the scroll view coming to rest
 * at the bottom of its content.
 */
package com.drabetro.group;

public interface ScrollListener {

	void onScrollChanged(int x, int y, int oldX, int oldY);

	void onBottom();
}
