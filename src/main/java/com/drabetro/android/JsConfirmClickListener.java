package com.drabetro.android;

import android.content.DialogInterface;

import com.drabetro.util.CommonUtils;

/**
 * JS confirm 对话框的按钮点击事件
 */
class JsConfirmClickListener implements DialogInterface.OnClickListener {
	final DetailChromeClient chromeClient;

	JsConfirmClickListener(DetailChromeClient drabeTroLinktoDetail) {
		this.chromeClient = drabeTroLinktoDetail;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CommonUtils.logMessage("test");
	}
}
