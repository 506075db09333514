/*
 * Click listener for the OK button of the JS alert dialog. It only writes a log line, because
 * DetailChromeClient.onJsAlert has already confirmed the alert's result.
 */
package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.util.CommonUtils;

/**
 * JS alert 对话框的按钮点击事件
 */
class JsAlertClickListener implements DialogInterface.OnClickListener {

	final DetailChromeClient chromeClient;

	JsAlertClickListener(DetailChromeClient drabeTroLinktoDetail) {
		this.chromeClient = drabeTroLinktoDetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.logMessage("test");
	}

}
