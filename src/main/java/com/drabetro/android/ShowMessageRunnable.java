/*
 * Runnable that toasts the server's "message" when SendCodeThread's code request fails;
 * SendCodeThread runs it on the UI thread through runOnUiThread.
 */
package com.drabetro.android;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.util.ToastUtils;

class ShowMessageRunnable implements Runnable {

	final SendCodeThread thread;
	private final JSONObject json;

	ShowMessageRunnable(SendCodeThread sendCodeThread, JSONObject json) {
		thread = sendCodeThread;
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
