/*
 * On message 0, applies the owner's pageTitle and moves its view pager to currentPage. Other
 * message codes are ignored.
 */
package com.drabetro.android.newhome;

import android.os.Handler;
import android.os.Message;

class VideoHandler extends Handler {
	final DrabeTroHomeVideo videoActivity;

	VideoHandler(DrabeTroHomeVideo drabeTroHomeVideo) {
		videoActivity = drabeTroHomeVideo;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			videoActivity.setPageTitle(videoActivity.pageTitle);
			videoActivity.viewPager.setCurrentItem(videoActivity.currentPage);
			break;
		default:
			break;
		}
	}
}
