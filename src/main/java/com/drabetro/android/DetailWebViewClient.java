/*
 * Keeps link navigation inside the WebView. Each requested URL is passed through
 * CommonUtils.appendUrlParam and loaded in the same view, and returning true stops the default
 * handling.
 */
package com.drabetro.android;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drabetro.util.CommonUtils;

/**
 * 链接详情与互动链接页面的Web页面处理
 */
class DetailWebViewClient extends WebViewClient {

	final Activity detailActivity;

	DetailWebViewClient(Activity drabeTroLinktoDetail) {
		this.detailActivity = drabeTroLinktoDetail;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(CommonUtils.appendUrlParam(url));
		return true;
	}

}
