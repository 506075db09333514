/*
 * Main-thread handler for DrabeTroHome. Message 0 reapplies home's title through setType and moves
 * its pager to currentPage; other codes are ignored.
 */
package com.drabetro.android.newhome;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
	final DrabeTroHome home;

	HomeHandler(DrabeTroHome home) {
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			home.setType(home.title);
			home.viewPager.setCurrentItem(home.currentPage);
			break;
		default:
			break;
		}
	}
}
