/*
 * Handler on the home action screen: message 0 applies the stored title and current page to the
 * channel title and the view pager. Any other code is ignored.
 */
package com.drabetro.android.newhome;

import android.os.Handler;
import android.os.Message;

class ActionHandler extends Handler {
	final DrabeTroHomeAction homeAction;

	ActionHandler(DrabeTroHomeAction drabeTroHomeAction) {
		homeAction = drabeTroHomeAction;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			homeAction.setChannelTitle(homeAction.title);
			homeAction.viewPager.setCurrentItem(homeAction.currentPage);
			break;
		default:
			break;
		}
	}
}
