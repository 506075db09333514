/*
 * UI-thread end of ImageLoaderThread: each message carries an item's spinner. what 0 (image
 * loaded) hides it, what 1 (image released) shows it again, so the spinner always tells the loader
 * whether the item still needs its bitmap.
 */
package com.drabetro.picture;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

class ProgressBarHandler extends Handler {

	final ContentActivity activity;

	ProgressBarHandler(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressBar bar = (ProgressBar) msg.obj;
		switch (msg.what) {
		case 0:
			bar.setVisibility(View.INVISIBLE);
			break;
		case 1:
			bar.setVisibility(View.VISIBLE);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
