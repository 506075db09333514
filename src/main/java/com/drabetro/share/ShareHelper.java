/*
 * Posts content to Sina Weibo through WeiboClient. All state lives in static fields shared by
 * every caller: the client, the access token, and the pending text, image, title and activity.
 * Each post method stores its input, builds the client on first use, checks the token and then the
 * text, calls the API, and reports one result code through handler, which ShareHandler turns into
 * a toast. A missing or expired token leads ShareHandler back into startShare, and
 * WeiboAuthCallback sets token and then calls the post methods again.
 */
package com.drabetro.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drabetro.model.AppConfig;
import com.drabetro.model.ShareAppConfig;
import com.drabetro.share.weibo.api.AccessToken;
import com.drabetro.share.weibo.api.WeiboClient;
import com.drabetro.share.weibo.api.WeiboException;
import com.drabetro.util.CommonUtils;

public class ShareHelper {

	private static WeiboClient api = null;
	/**
	 * Set by saveToken or WeiboAuthCallback. While it is null, every post method reports code 4.
	 */
	static AccessToken token = null;
	/**
	 * The pending fields hold the last request so that ShareHandler can retry it after
	 * authorization.
	 */
	static String pendingImage = null;
	static String pendingText = null;
	static Activity currentActivity = null;
	public static ProgressDialog progressDialog= null;
	public static String pendingTitle = null;
	static boolean sharing = false;
	
	/**
	 * Created when the class loads, so it is bound to the looper of the thread that first uses
	 * ShareHelper.
	 */
	public static Handler handler = new ShareHandler();

	/**
	 * These result codes are shared with ShareHandler: 6 is acceptable, 7 is empty and 8 is longer
	 * than 140 characters. For example, a 140-character text gives 6 and a 141-character text
	 * gives 8.
	 */
	public static int getContentType(String text) {
		int type = 6;	// success
		if (TextUtils.isEmpty(text)) {
			return 7; //empty
		}
		if (text.length() > 140) {
			return 8; //exceeds
		}
		return type;
	}
	
	public static void shareContent(final Activity activity, final String text, final int type, final String params, final Handler handler) {
		startShare(activity, text, null, type, params, handler);
	}
	
	/**
	 * Resets sharing to false and keeps text as the pending text, then authorizes through
	 * api.authorize. The WeiboShareTask it passes carries type, text, pendingImage and handler so
	 * the post can follow authorization.
	 */
	public static void startShare(final Activity activity, final String text, final String params, final int type, final String pendingImage, final Handler handler) {
		sharing = false;
		setSharing(sharing);
		currentActivity = activity;
		pendingText = text;
		if (needsInit()) {
			initWeiboClient(activity);
		}
		WeiboShareTask task = new WeiboShareTask(activity, type, text, pendingImage, handler);
		api.authorize(activity, task);
	}

	/**
	 * The config must contain a SinaWeibo platform entry. Its key, secret and redirect URI
	 * configure the shared WeiboClient instance.
	 */
	public static void initWeiboClient(final Context context) {
		api = WeiboClient.getInstance();
		AppConfig config = CommonUtils.getAppVersionInfo(context);
		ShareAppConfig sinaShareConfig = AppConfig.findPlatform(config, "SinaWeibo");
		String appKey = sinaShareConfig.getAppKey();
		String appSecret = sinaShareConfig.getAppSecret();	
		String redirectURI = sinaShareConfig.getRedirectUri();
		api.setupConsumerConfig(appKey, appSecret);
		api.setRedirectUrl(redirectURI);
	}

	/**
	 * The third argument is passed as the expiry time. The post methods compare that time with
	 * System.currentTimeMillis().
	 */
	public static void saveToken(String key, String secret, long tokenSecret) {
		token = new AccessToken(key, secret);
		token.setExpiresTime(tokenSecret);
	}

	public static void setSharing(boolean share) {
		sharing = share;
	}

	public static boolean isSharing() {
		return sharing;
	}
	
	public static boolean postWithTitle(final Activity activity, String text, String title) {
		return postTextAndTitle(activity, text, title);
	}

	public static boolean postWithImage(final Activity activity, String text, String params) {
		boolean posted = false;
		currentActivity = activity;
		pendingText = text;
		pendingImage = params;
		if (needsInit()) {
			initWeiboClient(activity);
		}
		Message msg = new Message();
		// Code 10 is the default, so handler receives it when the API call fails with an error not
		// recognized below.
		msg.what = 10;

		// Token checks run before content checks. No token sends 4, an expiry time already past
		// sends 5, and both return false without calling the API.
		if (token == null) {
			msg.what = 4;
			handler.sendMessage(msg);
			return posted;
		}
		else if (token.getExpiresTime() < System.currentTimeMillis()) {
			msg.what = 5;
			handler.sendMessage(msg);
			return posted;
		}

		final int contentType = getContentType(text);
		if (contentType != 6) {
			msg.what = contentType;
			handler.sendMessage(msg);
			return posted;
		}
		try {
			api.share(activity, token.getToken(), token.getSecret(), pendingText);
			msg.what = 9;
			posted = true;
		}
		catch (WeiboException e) {
			// Status 20019, or a message containing repeat, is reported as duplicate content with
			// code 11. Success code 9 is set only after share returns.
			if (e.getStatusCode() == 20019) {
				msg.what = 11;
			}
			else if (e.getMessage().contains("repeat")) {
				msg.what = 11;
			}
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		handler.sendMessage(msg);

		return posted;
	}

	public static boolean postWithDescription(final Activity activity, String text, String title) {
		return postWithTitleAndImage(activity, text, title, null);
	}
	
	/**
	 * Follows the same flow as postWithImage, with code 13 for failure and 12 for success. params
	 * is stored in pendingImage, while text and title go to shareWithImage.
	 */
	public static boolean postWithTitleAndImage(final Activity activity, String text, String title, String params) {
		boolean posted = false;
		currentActivity = activity;
		pendingText = text;
		pendingImage = params;
		pendingTitle = title;
		if (needsInit()) {
			initWeiboClient(activity);
		}

		Message msg = new Message();
		msg.what = 13;
		if (token == null) {
			msg.what = 4;
			handler.sendMessage(msg);
			return posted;
		}
		else if (token.getExpiresTime() < System.currentTimeMillis()) {
			msg.what = 5;
			handler.sendMessage(msg);
			return posted;
		}

		final int contentType = getContentType(text);
		if (contentType != 6) {
			msg.what = contentType;
			handler.sendMessage(msg);
			return posted;
		}
		try {
			api.shareWithImage(activity, token.getToken(), token.getSecret(), pendingText, title);
			msg.what = 12;
			posted = true;
		}
		catch (WeiboException e) {
			if (e.getStatusCode() == 20019) {
				msg.what = 11;
			}
			else if (e.getMessage().contains("repeat")) {
				msg.what = 11;
			}
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(msg);

		return posted;
	}

	/**
	 * True until initWeiboClient has run once. Nothing here resets api afterwards.
	 */
	public static boolean needsInit() {
		return api == null;
	}

	public static boolean postTextDefault(Activity activity, String content) {
		return postWithImage(activity, content, null);
	}

	/**
	 * Runs the same checks as postWithImage, reporting 15 on failure and 14 on success.
	 */
	public static boolean postTextAndTitle(Activity activity, String content,
			String title) {
		boolean posted = false;
		currentActivity = activity;
		pendingText = content;
		pendingTitle = title;

		if (needsInit()) {
			initWeiboClient(activity);
		}

		Message msg = new Message();
		msg.what = 15;
		if (token == null) {
			msg.what = 4;
			handler.sendMessage(msg);
			return posted;
		} else if (token.getExpiresTime() < System.currentTimeMillis()) {
			msg.what = 5;
			handler.sendMessage(msg);
			return posted;
		}

		final int contentType = getContentType(pendingText);
		if (contentType != 6) {
			msg.what = contentType;
			handler.sendMessage(msg);
			return posted;
		}
		try {
			api.shareWithTitle(activity, token.getToken(), token.getSecret(),
					pendingText, title);
			msg.what = 14;
			posted = true;
		} catch (WeiboException e) {
			if (e.getStatusCode() == 20019) {
				msg.what = 11;
			} else if (e.getMessage().contains("repeat")) {
				msg.what = 11;
			}
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		handler.sendMessage(msg);

		return posted;

	}

	/**
	 * Text here skips getContentType and goes to updateStatus together with the encrypted service
	 * id from ShareManager. The codes are 17 on failure and 16 on success.
	 */
	public static boolean postStatus(final Activity activity, String text) {
		boolean posted = false;
		currentActivity = activity;
		pendingTitle = text;
		if (needsInit()) {
			initWeiboClient(activity);
		}

		Message msg = new Message();
		msg.what = 17;

		if (token == null) {
			msg.what = 4;
			handler.sendMessage(msg);
			return posted;
		}
		else if (token.getExpiresTime() < System.currentTimeMillis()) {
			msg.what = 5;
			handler.sendMessage(msg);
			return posted;
		}

		try {
			final String encryptServiceId = ShareManager.getInstance(activity).getServiceAccesser().getEncryptServiceId();
			api.updateStatus(activity, token.getToken(), token.getSecret(), encryptServiceId, pendingTitle);
			msg.what = 16;
			posted = true;
		} catch (WeiboException e) {
			if (e.getStatusCode() == 20019) {
				msg.what = 11;
			} else if (e.getMessage().contains("repeat")) {
				msg.what = 11;
			}
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		handler.sendMessage(msg);

		return posted;
	}

	
	public static boolean postTextSimple(final Activity activity, String text) {
		return postStatus(activity, text);
	}
}
