/*
 * Turns loader result codes into UI on the home ad screen. Code 1 hides the loading view and opens
 * htmlContent with appended URL parameters, code 3 calls setLoading(false) and reports no data,
 * and code 4 calls setLoading(true) and reports a network error. Other codes are ignored.
 */
package com.drabetro.android;

import android.os.Handler;

import com.drabetro.util.CommonUtils;

/**
 * 首页广告页面的消息处理
 */
class HomeAdHandler extends Handler {

	final DrabeTroLinkHomeAd homeAdActivity;

	HomeAdHandler(DrabeTroLinkHomeAd homeAdActivity) {
		this.homeAdActivity = homeAdActivity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {

		case 1:
			homeAdActivity.loadHelper.hide();
			homeAdActivity.webView.loadUrl(CommonUtils.appendUrlParam(homeAdActivity.htmlContent));
			break;

		case 3:
			homeAdActivity.loadHelper.setLoading(false);
			CommonUtils.showLongToast(homeAdActivity.activity, homeAdActivity.activity.getString(R.string.no_data));
			break;

		case 4:
			homeAdActivity.loadHelper.setLoading(true);
			CommonUtils.showLongToast(homeAdActivity.activity, homeAdActivity.activity.getString(R.string.network_error));
			break;
		}

	}
}
