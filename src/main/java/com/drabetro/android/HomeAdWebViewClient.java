/*
 * Keeps home ad navigation inside the WebView by loading each requested URL again with appended
 * parameters. When a page asks whether to resend form data, it resends without asking the user.
 */
package com.drabetro.android;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.util.CommonUtils;

/**
 * 首页广告页面的Web页面处理
 */
class HomeAdWebViewClient extends WebViewClient {

	final DrabeTroLinkHomeAd homeAdActivity;

	HomeAdWebViewClient(DrabeTroLinkHomeAd homeAdActivity) {
		this.homeAdActivity = homeAdActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(CommonUtils.appendUrlParam(url));
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		// Sending the resend message tells the WebView to post the form again; dontResend is left
		// unsent.
		resend.sendToTarget();
	}

}
