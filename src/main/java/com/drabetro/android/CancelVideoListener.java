/*
 * Cancel button of the clear-video dialog; it does nothing, so the chosen video stays.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class CancelVideoListener implements DialogInterface.OnClickListener {
	final VideoPickListener picker;

	CancelVideoListener(VideoPickListener that) {
		picker = that;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
