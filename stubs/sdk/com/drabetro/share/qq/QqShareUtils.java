// Stand-in for the share service's Tencent Weibo client: authorize stores a local token where the
// app reads it (preferences "qq_token_info"), and follow and the share calls answer with an "ok"
// reply as the service would.
package com.drabetro.share.qq;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class QqShareUtils {
	private static final String OK = "{\"ret\":0,\"msg\":\"ok\"}";

	public static void authorize(Activity activity) {
		activity.getSharedPreferences("qq_token_info", Context.MODE_PRIVATE).edit()
				.putString("oauth_token", UUID.randomUUID().toString().replace("-", ""))
				.putString("oauth_token_secret", UUID.randomUUID().toString().replace("-", ""))
				.commit();
	}

	public static String follow(Activity activity, String name) {
		try {
			JSONObject data = new JSONObject();
			data.put(name == null ? "" : name, true);
			return new JSONObject(OK).put("data", data).toString();
		} catch (JSONException e) {
			return OK;
		}
	}

	public static String shareText(Activity activity, String text) {
		return OK;
	}

	public static String shareWithDescription(Activity activity, String text, String weiboId) {
		return OK;
	}

	public static String shareWithTitle(Activity activity, String text, String weiboId) {
		return OK;
	}
}
