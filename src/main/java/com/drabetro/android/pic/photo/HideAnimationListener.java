/*
 * Animation listener whose start, repeat and end callbacks all have empty bodies; AnimationHelper
 * attaches it to the zoom-out animation.
 */
package com.drabetro.android.pic.photo;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
	}
	
}
