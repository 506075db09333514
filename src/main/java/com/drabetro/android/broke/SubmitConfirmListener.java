/*
 * Answers the submit confirmation: the primary button dismisses the dialog and then starts submit,
 * while the secondary button only dismisses it, so nothing is sent.
 */
package com.drabetro.android.broke;

import android.app.Dialog;
import android.view.View;

import com.drabetro.util.DialogActionCallback;

class SubmitConfirmListener implements DialogActionCallback {
	final DrabeTroBroke broke;

	SubmitConfirmListener(DrabeTroBroke broke) {
		this.broke = broke;
	}

	@Override
	public void onPrimaryClick(Dialog dialog, View view) {
		dialog.dismiss();
		broke.submit();
	}

	@Override
	public void onSecondaryClick(Dialog dialog, View view) {
		dialog.dismiss();
	}
}
