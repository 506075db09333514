/*
 * Keeps QR code link navigation inside the WebView. Each requested URL is loaded again with
 * CommonUtils.appendUrlParam applied, and true is returned so the default handling is skipped.
 * Form resubmission prompts are answered by resending, so a reloaded POST page is posted again.
 */
package com.drabetro.android;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.util.CommonUtils;

/**
 * 二维码链接页面的Web页面支持
 */
class QrCodeLinkWebViewClient extends WebViewClient {

	final DrabeTroLinkErWeiMa erWeiMaActivity;

	QrCodeLinkWebViewClient(DrabeTroLinkErWeiMa drabeTroLinkErWeiMa) {
		this.erWeiMaActivity = drabeTroLinkErWeiMa;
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
		resend.sendToTarget();
	}

}
