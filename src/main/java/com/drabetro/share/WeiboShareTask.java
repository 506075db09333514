/*
 * The authorization listener that ShareHelper.startShare hands to the Weibo client. It keeps the
 * pending share (type, text, image and the caller's handler); once authorization completes it runs
 * WeiboAuthCallback on a background thread, which stores the token and posts the share.
 */
package com.drabetro.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.drabetro.share.weibo.api.WeiboAuthListener;

class WeiboShareTask implements WeiboAuthListener {
	private final Activity activity;
	private final int shareType;
	private final String text;
	private final String image;
	private final Handler handler;

	WeiboShareTask(Activity activity, int shareType, String text, String image, Handler handler) {
		this.activity = activity;
		this.shareType = shareType;
		this.text = text;
		this.image = image;
		this.handler = handler;
	}

	@Override
	public void onComplete(Bundle values) {
		new Thread(new WeiboAuthCallback(this, values, activity, shareType, text, image, handler)).start();
	}
}
