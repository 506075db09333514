/*
 * Watches touches on the picture wall's scroll view. When the finger lifts it schedules the
 * activity's scroll check, which loads the next page once the wall rests at its bottom. The touch
 * itself is left to the scroll view.
 */
package com.drabetro.picture;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

	final ContentActivity activity;

	ScrollTouchListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			v.removeCallbacks(activity.scrollTask);
			v.postDelayed(activity.scrollTask, 200);
		}
		return false;
	}
}
