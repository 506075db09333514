package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.util.CommonUtils;

/**
 * JS prompt 对话框的按钮点击事件
 */
class JsPromptClickListener implements DialogInterface.OnClickListener {
	final DetailChromeClient chromeClient;

	JsPromptClickListener(DetailChromeClient drabeTroLinktoDetail) {
		this.chromeClient = drabeTroLinktoDetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.logMessage("test");
	}

}
