/*
 * Runs after Weibo authorization succeeds. It builds the shared ShareHelper token from the
 * returned bundle and persists it through ShareManager. It then performs the waiting share, chosen
 * by shareType, and finally sends code 20 to the caller's handler.
 */
package com.drabetro.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.drabetro.model.AppConfig;
import com.drabetro.model.ShareAppConfig;
import com.drabetro.share.weibo.api.AccessToken;
import com.drabetro.util.CommonUtils;

class WeiboAuthCallback implements Runnable {
	final WeiboShareTask owner;
	private final Bundle bundle;
	private final Activity activity;
	private final int shareType;
	private final String text;
	private final String image;
	private final Handler handler;
	
	WeiboAuthCallback(WeiboShareTask owner, Bundle bundle,
			Activity activity, int shareType, String text, String image,
			Handler handler) {
		this.owner = owner;
		this.bundle = bundle;
		this.activity = activity;
		this.shareType = shareType;
		this.text = text;
		this.image = image;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			String key = bundle.getString("access_token");
			String uid = bundle.getString("uid");
			String tokenSecret = bundle.getString("expires_in");
			AppConfig config = CommonUtils.getAppVersionInfo(activity);
			ShareAppConfig sinaShareConfig = AppConfig.findPlatform(config, "SinaWeibo");
			String appSecret = sinaShareConfig.getAppSecret();			
			
			// The app secret from the SinaWeibo config serves as the token secret, and expires_in
			// sets the expiry that ShareHelper checks. The token must be set before the post calls
			// below, or they report code 4.
			ShareHelper.token = new AccessToken(key, appSecret);
			ShareHelper.token.setExpiresIn(tokenSecret);
			ShareManager.getInstance(activity).saveAccessToken(ShareHelper.token.getToken(), ShareHelper.token.getSecret(),
					ShareHelper.token.getExpiresTime(), uid);
			
			// For types 1 and 2 the image field carries the title, and for type 10 it carries the
			// status text. Types 1 and 2 take their text from ShareHelper.pendingText rather than
			// from this callback's text.
			switch (shareType) {
			case 1:
				ShareHelper.sharing = ShareHelper.postWithDescription(activity, ShareHelper.pendingText, image);
				break;
			case 2:
				ShareHelper.sharing = ShareHelper.postWithTitle(activity, ShareHelper.pendingText, image);
				break;
			case 0:
				ShareHelper.sharing = ShareHelper.postWithImage(activity, text, null);
				break;
			case 10:
				ShareHelper.sharing = ShareHelper.postTextSimple(activity, image);
				break;
			default:
				break;
			}
			ShareHelper.setSharing(ShareHelper.sharing);
			
			// Sent whatever the post result was. An exception anywhere above is printed and skips
			// this message.
			CommonUtils.sendMessage(handler, 20);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
