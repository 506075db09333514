/*
 * Sends GET requests through the shared Volley queue: sendRequest wraps the URL in a
 * ParamsStringRequest whose success and error listeners carry the same callback and request code,
 * then hands it to RequestManager. Results reach the callback as raw strings, and
 * VolleyHelper.init must have run first or enqueueing throws IllegalStateException.
 */
package com.drabetro.network.volley;

import android.app.Activity;

import com.android.volley.Request;

import java.util.Map;

public class HttpHelper {
	private static <T> void sendRequest(Activity ctx, int method,
			String url, Map<String, String> params, ResponseCallback callBack,
			int requestCode, Class<T> clazz) {
		// initialize request
		ParamsStringRequest req = new ParamsStringRequest

				(method, url, new StringResponseListener(
						callBack, requestCode), new ErrorResponseListener(
						callBack, requestCode), params);
		// add rquest to manager
		RequestManager.getInstance().addRequest(req);
	}

	/**
	 * Shortest form, which sends request code 0 and a null class through the four-argument
	 * overload.
	 */
	public static <T> void get(Activity ctx, String url,
			ResponseCallback callBack) {
		get(ctx, url, callBack, null);
	}
	
	public static <T> void get(Activity ctx, String url,
			ResponseCallback callBack, int requestCode, Class<T> clazz) {
		sendRequest(ctx, Request.Method.GET, url, null, callBack, requestCode, clazz);
	}

	public static <T> void get(Activity ctx, String url,
			ResponseCallback callBack, Class<T> clazz) {
		get(ctx, url, callBack, 0, clazz);
	}
}
