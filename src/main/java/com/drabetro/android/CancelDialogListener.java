/*
 * Dialog click listener that keeps a reference to its PhotoSourceDialogListener and takes no
 * action when its button is pressed.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final PhotoSourceDialogListener parent;

	CancelDialogListener(PhotoSourceDialogListener parent) {
		this.parent=parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
