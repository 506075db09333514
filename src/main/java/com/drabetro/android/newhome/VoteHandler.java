/*
 * Main-thread handler for DrabeTroHomeVote. Message 0, sent by VotePageChangeListener, reapplies
 * pageTitle and moves the pager to currentPage; other codes are ignored.
 */
package com.drabetro.android.newhome;

import android.os.Handler;
import android.os.Message;

class VoteHandler extends Handler {
	final DrabeTroHomeVote vote;

	VoteHandler(DrabeTroHomeVote vote) {
		super();
		this.vote = vote;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			vote.setPageTitle(vote.pageTitle);
			vote.viewPager.setCurrentItem(vote.currentPage);
			break;
		default:
			break;
		}
	}
}
