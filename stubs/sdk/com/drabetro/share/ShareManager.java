// Stand-in for the share service's account store: keeps the Weibo sign-in in the app's
// preferences and hands it back while it is unexpired.
package com.drabetro.share;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareManager {
	private static final String PREFS = "share_weibo_account";
	private static ShareManager instance;

	private final SharedPreferences prefs;
	private final ServiceAccesser serviceAccesser = new ServiceAccesser();

	private ShareManager(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized ShareManager getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new ShareManager(app != null ? app : context);
		}
		return instance;
	}

	public void saveAccessToken(String token, String secret, long expiresTime, String uid) {
		prefs.edit().putString("token", token).putString("secret", secret)
				.putLong("expiresTime", expiresTime).putString("uid", uid).commit();
	}

	public ShareParams getParams() {
		String token = prefs.getString("token", null);
		long expiresTime = prefs.getLong("expiresTime", 0L);
		if (token == null || token.length() == 0 || expiresTime < System.currentTimeMillis()) {
			return null;
		}
		return new ShareParams(token, expiresTime, prefs.getString("uid", null));
	}

	public ShareParams getShareParams() {
		return getParams();
	}

	public ServiceAccesser getServiceAccesser() {
		return serviceAccesser;
	}

	public static class ServiceAccesser {

		// the service id sent with a status update; this stand-in has none
		public String getEncryptServiceId() {
			return "";
		}
	}
}
