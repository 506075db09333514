/*
 * Static helpers that clear any running animation on a view, set its visibility, then start the
 * zoom_in or zoom_out animation on it.
 */
package com.drabetro.android.pic.photo;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.drabetro.android.R;

public class AnimationHelper {
	
	
	public static void showWithAnimation(Context context, View view) {
		view.clearAnimation();
		view.setVisibility(View.VISIBLE);
		Animation inAnimation = AnimationUtils.loadAnimation(context,
				R.anim.zoom_in);
		view.startAnimation(inAnimation);
	}
	
	/**
	 * The view is set to GONE before zoom_out starts, and a HideAnimationListener is attached to
	 * that animation.
	 */
	public static void hideWithAnimation(Context context, View view) {
		view.clearAnimation();
		view.setVisibility(View.GONE);
		Animation outAnimation = AnimationUtils.loadAnimation(context,
				R.anim.zoom_out);
		outAnimation.setAnimationListener(new HideAnimationListener());
		view.startAnimation(outAnimation);
	}
	
}
