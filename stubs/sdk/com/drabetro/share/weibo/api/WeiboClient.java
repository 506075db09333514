// Stand-in for the share service's Weibo client: authorize signs in a local account and reports it
// on the main thread; the post calls accept any signed-in token and report the post as done by
// returning normally.
package com.drabetro.share.weibo.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class WeiboClient {
	private static final long EXPIRES_IN = 30L * 24 * 60 * 60;
	private static WeiboClient instance;

	private String appKey;
	private String appSecret;
	private String redirectUrl;

	private WeiboClient() {
	}

	public static synchronized WeiboClient getInstance() {
		if (instance == null) {
			instance = new WeiboClient();
		}
		return instance;
	}

	public void setupConsumerConfig(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void authorize(Activity activity, final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("uid", String.valueOf(Math.abs((appKey == null ? "" : appKey).hashCode())));
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	public void share(Activity activity, String token, String secret, String text) throws WeiboException {
		post(token, text);
	}

	public void shareWithImage(Activity activity, String token, String secret, String text, String title) throws WeiboException {
		post(token, text);
	}

	public void shareWithTitle(Activity activity, String token, String secret, String text, String title) throws WeiboException {
		post(token, text);
	}

	public void updateStatus(Activity activity, String token, String secret, String serviceId, String text) throws WeiboException {
		post(token, text);
	}

	private void post(String token, String text) throws WeiboException {
		if (token == null || token.length() == 0) {
			throw new WeiboException(0, "not signed in: no access token");
		}
	}
}
