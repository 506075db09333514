/*
 * Dialog button handler that only writes the log line "test". The DetailChromeClient passed in
 * is stored but never read here.
 */
package com.drabetro.android;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.drabetro.util.CommonUtils;

/**
 * Leaves the dialog open and changes nothing.
 */
class TestDialogOkListener implements OnClickListener {

	final DetailChromeClient chromeClient;

	TestDialogOkListener(DetailChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.logMessage("test");
	}
}
