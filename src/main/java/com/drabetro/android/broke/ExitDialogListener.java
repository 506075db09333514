/*
 * Answers the leave-form confirmation: the primary button dismisses the dialog and closes the
 * report screen with its closing transition, while the secondary one only dismisses it, keeping
 * the form.
 */
package com.drabetro.android.broke;

import android.app.Dialog;
import android.view.View;

import com.drabetro.util.DialogActionCallback;
import com.drabetro.util.ShareUtils;

class ExitDialogListener implements DialogActionCallback {
	final DrabeTroBroke broke;

	ExitDialogListener(DrabeTroBroke broke) {
		this.broke = broke;
	}

	@Override
	public void onPrimaryClick(Dialog dialog, View view) {
		dialog.dismiss();
		broke.activity.finish();
		ShareUtils.applyTransition(broke.activity, 1);
	}

	@Override
	public void onSecondaryClick(Dialog dialog, View view) {
		dialog.dismiss();
	}
}
