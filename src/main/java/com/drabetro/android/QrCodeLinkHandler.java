/*
 * Turns loader result codes into UI on the QR code link screen. Code 1 hides the loading view and
 * opens htmlContent with appended URL parameters, code 3 calls setLoading(false) and reports no
 * data, and code 4 calls setLoading(true) and reports a network error. Other codes are ignored.
 */
package com.drabetro.android;

import android.os.Handler;

import com.drabetro.util.CommonUtils;

/**
 * 二维码链接页面的消息处理
 */
class QrCodeLinkHandler extends Handler {

	final DrabeTroLinkErWeiMa erWeiMaActivity;

	QrCodeLinkHandler(DrabeTroLinkErWeiMa drabeTroLinkErWeiMa) {
		this.erWeiMaActivity = drabeTroLinkErWeiMa;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {

		case 1:
			erWeiMaActivity.loadHelper.hide();
			erWeiMaActivity.webView.loadUrl(CommonUtils.appendUrlParam(erWeiMaActivity.htmlContent));
			break;

		case 3:
			erWeiMaActivity.loadHelper.setLoading(false);
			CommonUtils.showLongToast(erWeiMaActivity.activity, erWeiMaActivity.activity.getString(R.string.no_data));
			break;

		case 4:
			erWeiMaActivity.loadHelper.setLoading(true);
			CommonUtils.showLongToast(erWeiMaActivity.activity, erWeiMaActivity.activity.getString(R.string.network_error));
			break;
		}
	}
}
