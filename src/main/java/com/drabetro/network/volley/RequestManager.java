/*
 * Lazily creates one shared instance; addRequest gives every request the same fixed tag before
 * queueing it on VolleyHelper's queue, so one cancelAll with that tag covers them.
 */
package com.drabetro.network.volley;

import com.android.volley.Request;

public class RequestManager {
	private static RequestManager instance = null;

	public static RequestManager getInstance() {
		if (instance == null) {
			synchronized (RequestManager.class) {
				if (instance == null) {
					instance = new RequestManager();
				}
			}
		}
		return instance;
	}
	
	public <T> void addRequest(Request<T> req) {
		req.setTag("VolleyPatterns");
		VolleyHelper.getRequestQueue().add(req);
	}
}
