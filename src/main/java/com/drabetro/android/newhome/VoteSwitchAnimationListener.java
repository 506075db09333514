/*
 * When the switch animation ends, saves DrabeTroHomeVote's channels and columns and refreshes its
 * theme and title, but only if dragAdapter reports a change.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

class VoteSwitchAnimationListener implements Animation.AnimationListener {
	final DrabeTroHomeVote vote;

	VoteSwitchAnimationListener(DrabeTroHomeVote vote) {
		super();
		this.vote = vote;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (vote.dragAdapter.isListChanged()) {
			vote.dragAdapter.saveChannels();
			vote.otherAdapter.saveColumns();
			vote.applyTheme();
			// The title and lastIndex are read after saving, from the item now at currentPage.
			vote.pageTitle = vote.mainItems.get(vote.currentPage)
					.getName();
			vote.lastIndex = vote.mainItems.get(vote.currentPage)
					.getPosition();
			vote.setPageTitle(vote.pageTitle);
		}
		// The change flag is cleared in every case, so the next animation saves only new edits.
		vote.dragAdapter.setListChanged(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
