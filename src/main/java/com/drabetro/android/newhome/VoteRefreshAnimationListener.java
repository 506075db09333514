/*
 * When the refresh animation ends, both of DrabeTroHomeVote's adapters are told their data changed
 * so their lists redraw; start and repeat events are ignored.
 */
package com.drabetro.android.newhome;

import android.view.animation.Animation;

class VoteRefreshAnimationListener implements
		Animation.AnimationListener {
	final DrabeTroHomeVote vote;

	VoteRefreshAnimationListener(DrabeTroHomeVote vote) {
		this.vote = vote;
	}

	@Override
	public void onAnimationEnd(
			Animation animation) {
		vote.otherAdapter
				.notifyDataSetChanged();
		vote.dragAdapter
				.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(
			Animation animation) {

	}

	@Override
	public void onAnimationStart(
			Animation animation) {

	}

}
