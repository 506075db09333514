/*
 * Runnable that shows the server's "message" text as a toast; SendCaptchaThread posts it with
 * runOnUiThread when the code request reports failure.
 */
package com.drabetro.android;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.util.ToastUtils;

class CaptchaMessageRunnable implements Runnable {

	final SendCaptchaThread thread;
	private final JSONObject json;

	CaptchaMessageRunnable(SendCaptchaThread sendCaptchaThread, JSONObject json) {
		thread = sendCaptchaThread;
		this.json=json;
	}

	@Override
	public void run() {
		try {
			ToastUtils.showToastText(thread.host.activity, json.getString("message"));
		} catch (JSONException e) { 
			e.printStackTrace();
		}
	}
}
