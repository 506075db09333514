/*
 * WebChromeClient for the home ad screen; its title callback only defers to the base class, so
 * page titles do not change the screen.
 */
package com.drabetro.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 首页广告页面的标题处理
 */
class HomeAdChromeClient extends WebChromeClient {

	final DrabeTroLinkHomeAd homeAdActivity;

	HomeAdChromeClient(DrabeTroLinkHomeAd homeAdActivity) {
		this.homeAdActivity = homeAdActivity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
