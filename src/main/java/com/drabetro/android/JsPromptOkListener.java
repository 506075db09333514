/*
 * Button listener for the prompt dialog built by LinkWebChromeClient; tapping it only writes a log
 * line, as the result was confirmed earlier.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.util.CommonUtils;

class JsPromptOkListener implements DialogInterface.OnClickListener {
	final LinkWebChromeClient chromeClient;

	JsPromptOkListener(LinkWebChromeClient that) {
		chromeClient = that;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.logMessage("test");
	}
}
