/*
 * Press feedback on a picture card. Pressing shows the card's hint overlay and marks it as the
 * activity's hintView with fadeState 1, so when the user comes back from the picture detail the
 * overlay fades out. A press that turns into a scroll (cancel) fades the overlay at once.
 */
package com.drabetro.picture;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ItemTouchListener implements View.OnTouchListener {

	final PicAdapter adapter;
	private final ImageView fadeView;
	private final View card;

	ItemTouchListener(PicAdapter adapter, ImageView fadeView, View card) {
		this.adapter = adapter;
		this.fadeView = fadeView;
		this.card = card;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			fadeView.clearAnimation();
			fadeView.setVisibility(View.VISIBLE);
			adapter.activity.hintView = card;
			adapter.activity.fadeState = 1;
			break;
		case MotionEvent.ACTION_CANCEL:
			adapter.activity.fadeState = 0;
			if (adapter.activity.fadeAnimation != null) {
				fadeView.startAnimation(adapter.activity.fadeAnimation);
			}
			fadeView.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		return false;
	}
}
