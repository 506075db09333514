/*
 * Click handler for the about-us screen that opens a fixed web address in DrabeTroLinkErWeiMa using
 * the forward transition.
 */
package com.drabetro.android;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drabetro.util.ShareUtils;

class AboutBackClickListener implements OnClickListener {

	/**
	 * Holds the about-us screen so it can read its activity field to launch the page.
	 */
	final DrabeTroAboutUs aboutUs;

	AboutBackClickListener(DrabeTroAboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.putExtra("content", "http://www.vendor.example");

		intent.setClass(aboutUs.activity, DrabeTroLinkErWeiMa.class);
		aboutUs.activity.startActivity(intent);
		ShareUtils.applyTransition(aboutUs.activity, 0);
	}
}
