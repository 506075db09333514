/*
 * Copies each web page title into the QR code link screen's title view as it arrives. Empty titles
 * leave the current text in place, and the base class still receives every title.
 */
package com.drabetro.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drabetro.util.CommonUtils;

/**
 * 二维码链接页面的标题处理
 */
class QrCodeLinkChromeClient extends WebChromeClient {

	final DrabeTroLinkErWeiMa erWeiMaActivity;

	QrCodeLinkChromeClient(DrabeTroLinkErWeiMa drabeTroLinkErWeiMa) {
		this.erWeiMaActivity = drabeTroLinkErWeiMa;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (!CommonUtils.isEmptyString(title)) {
			erWeiMaActivity.titleView.setText(title);
		}

		super.onReceivedTitle(view, title);
	}
}
