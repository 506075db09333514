/*
 * Button listener for the alert dialog built by LinkWebChromeClient; tapping it only writes a log
 * line, since the page result is already confirmed.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.util.CommonUtils;

class JsAlertOkListener implements DialogInterface.OnClickListener {
	final LinkWebChromeClient chromeClient;

	JsAlertOkListener(LinkWebChromeClient that) {
		chromeClient = that;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.logMessage("test");
	}
}
