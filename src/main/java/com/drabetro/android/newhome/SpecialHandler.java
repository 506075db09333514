/*
 * On message 0, applies the owner's title to its tab and moves its view pager to currentIndex.
 * Other message codes are ignored.
 */
package com.drabetro.android.newhome;

import android.os.Handler;
import android.os.Message;

class SpecialHandler extends Handler {
	final DrabeTroHomeSpecial specialActivity;

	SpecialHandler(DrabeTroHomeSpecial drabeTroHomeSpecial) {
		specialActivity = drabeTroHomeSpecial;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			specialActivity.setTabTitle(specialActivity.title);
			specialActivity.viewPager.setCurrentItem(specialActivity.currentIndex);
			break;
		default:
			break;
		}
	}
}
