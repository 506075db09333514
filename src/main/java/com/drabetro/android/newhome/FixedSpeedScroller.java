/*
 * Scroller that ignores any requested duration and always animates scrolls over 1500 ms.
 */
package com.drabetro.android.newhome;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller{

	private int duration=1500;
    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is dropped in favor of the fixed field.
        super.startScroll(startX, startY, dx, dy,this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
