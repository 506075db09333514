/*
 * Button listener for the confirm dialog built by LinkWebChromeClient; tapping it only writes a
 * log line, as the result was confirmed earlier.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.util.CommonUtils;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final LinkWebChromeClient chromeClient;

	JsConfirmOkListener(LinkWebChromeClient that) {
		chromeClient = that;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.logMessage("test");
	}
}
