/*
 * Builds GET URLs for several mobile API endpoints and sends them through HttpHelper with the
 * caller's activity and callback. Each loader starts from a base URL built by
 * DrabeTroApi.buildApiUrl with three path segments. It takes a fresh map from commonParams
 * (version, type, thumbnail size, phone type) and adds endpoint-specific values. appendQueryParams
 * then turns that map into a query string.
 */
package com.drabetro.api;

import android.app.Activity;
import android.net.Uri;

import com.drabetro.android.DrabeTro;
import com.drabetro.network.volley.HttpHelper;
import com.drabetro.network.volley.ResponseCallback;
import com.drabetro.util.CommonUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class NetworkLoader {
	/**
	 * URL编码
	 */
	public static String urlEncode(String content,String charset) {
		// Returns null instead of throwing when encoding fails, for example on a null content or
		// an unsupported charset; the stack trace is only printed.
		String urlEncodeStr = null;
		try {
			urlEncodeStr = URLEncoder.encode(content,charset);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlEncodeStr;
	}

	private static String appendQueryParams(Map<String, String> params, String url) {
		StringBuffer queryString = new StringBuffer(url);

		// Continues an existing query with "&" or starts one with "?".
		if (queryString.toString().contains("?")) {
			queryString.append("&");
		} else {
			queryString.append("?");
		}

		// HashMap iteration order is unspecified, so parameter order in the URL can vary; only
		// values are encoded, keys go in as they are.
		for (String key : params.keySet()) {
			String paramValue = (String) params.get(key);
			queryString.append(key + "=" + urlEncode(paramValue, "utf-8") + "&");
		}

		queryString.deleteCharAt(queryString.length() - 1);
		CommonUtils.logMessage(queryString.toString());
		return queryString.toString();
	}

	public static Map<String, String> commonParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", "6.0.0");
		params.put("type", "mobile");
		// A non-positive screen width falls back to a thumbnail size of 480.
		int thumb = DrabeTro.getScreenWidth();
		if (thumb > 0) {
			params.put("thumbsize", thumb + "");
		} else {
			params.put("thumbsize", 480 + "");
		}
		params.put("phonetype", "android");
		return params;
	}

	//投稿字段相关
	public static void loadBaoliaoFields(Activity activity, ResponseCallback callback) {
		Uri.Builder builder = DrabeTroApi.buildApiUrl("mobile", "baoliao", "field");
		HttpHelper.get(activity, appendQueryParams(commonParams(), builder.toString()), callback);
	}

	public static void loadSplash(Activity activity, ResponseCallback callback,int w,int h) {
		Uri.Builder builder = DrabeTroApi.buildApiUrl("mobile", "index", "splash");
		// Each call gets a new map from commonParams, so these additions never leak into other
		// requests.
		Map<String,String> params = commonParams();
		params.put("system_name", "android");
		params.put("screen_width", String.valueOf(w));
		params.put("screen_height", String.valueOf(h));
		int thumb = DrabeTro.getScreenWidth();
		if (thumb > 0) {
			params.put("thumbsize", thumb + "");
		} else {
			params.put("thumbsize", 480 + "");
		}
		HttpHelper.get(activity, appendQueryParams(params, builder.toString()), callback);
	}

	public static void loadWeather(Activity activity, ResponseCallback callback,String wid,String wcn) {
		Uri.Builder builder = DrabeTroApi.buildApiUrl("mobile", "weather", "weather");
		Map<String,String> params = commonParams();
		// A null wid or wcn becomes the text "null" through String.valueOf rather than failing.
		params.put("weatherid", String.valueOf(wid));
		params.put("cityname", String.valueOf(wcn));
		HttpHelper.get(activity, appendQueryParams(params, builder.toString()), callback);
	}

	public static void loadCategories(Activity activity, ResponseCallback callback) {
		Uri.Builder builder = DrabeTroApi.buildApiUrl("mobile", "content", "category");
		HttpHelper.get(activity, appendQueryParams(commonParams(),builder.toString()), callback);
	}
}
