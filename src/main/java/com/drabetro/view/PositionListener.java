/*
 * Callback reporting that an item at one position moved to a new position.
 */
package com.drabetro.view;

public interface PositionListener {
    void onPositionChanged(int itemPosition, int newPosition);
}
