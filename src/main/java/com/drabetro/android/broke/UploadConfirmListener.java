/*
 * Answers the mobile-data warning shown when not on Wi-Fi: confirming repeats the Wi-Fi branch of
 * submit, opening the progress dialog at 0% and starting the uploads; declining only dismisses it.
 */
package com.drabetro.android.broke;

import android.app.Dialog;
import android.view.View;

import com.drabetro.android.R;
import com.drabetro.util.DialogActionCallback;

class UploadConfirmListener implements DialogActionCallback {
	final DrabeTroBroke broke;

	UploadConfirmListener(DrabeTroBroke broke) {
		this.broke = broke;
	}

	@Override
	public void onPrimaryClick(Dialog dialog, View view) {
		dialog.dismiss();
		// The dialog call comes before the progress updates, because progressBar and progressText
		// do not exist until it first runs.
		broke.showProgressDialog();
		broke.progressBar.setProgress(0);
		broke.progressText.setText(new StringBuilder().append(broke.getString(R.string.baoliaoupload_progressing)).append("0%").toString());
		broke.onUploadStarted();
	}

	@Override
	public void onSecondaryClick(Dialog dialog, View view) {
		dialog.dismiss();
	}
}
