/*
 * Cancel button of the remove-image dialog; it does nothing, so the image and the list stay as
 * they were.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class CancelRemoveListener implements DialogInterface.OnClickListener {
	final ImagePickListener picker;

	CancelRemoveListener(ImagePickListener that) {
		picker = that;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
