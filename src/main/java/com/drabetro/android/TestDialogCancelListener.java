/*
 * Dialog button handler that only logs "test", exactly like TestDialogOkListener. The stored
 * DetailChromeClient is not used here.
 */
package com.drabetro.android;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.drabetro.util.CommonUtils;

/**
 * Pressing this button leaves all state unchanged.
 */
class TestDialogCancelListener implements OnClickListener {

	final DetailChromeClient chromeClient;

	TestDialogCancelListener(DetailChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.logMessage("test");
	}
}
