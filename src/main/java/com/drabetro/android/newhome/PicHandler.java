/*
 * On message 0, shows the owner's current title and moves its view pager to currentPage. Any other
 * message code is ignored.
 */
package com.drabetro.android.newhome;

import android.os.Handler;
import android.os.Message;

class PicHandler extends Handler {
	final DrabeTroHomePic homePic;

	PicHandler(DrabeTroHomePic drabeTroHomePic) {
		homePic = drabeTroHomePic;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			homePic.setChannelTitle(homePic.title);
			homePic.viewPager.setCurrentItem(homePic.currentPage);
			break;
		default:
			break;
		}
	}
}
