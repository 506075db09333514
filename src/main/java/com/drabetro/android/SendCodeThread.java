/*
 * Background thread that requests a verification code for the phone-change screen's number. A true
 * state starts a one-second countdown timer with CountdownTask; a false state toasts the server's
 * message through ShowMessageRunnable on the UI thread.
 */
package com.drabetro.android;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class SendCodeThread extends Thread {

	final DrabeTroChangPhone host;

	SendCodeThread(DrabeTroChangPhone drabeTroChangPhone) {
		host = drabeTroChangPhone;
	}

	@Override
	public void run() {
		if (CommonUtils.isNetworkAvailable(host.activity)) {
			try {
				JSONObject json = DrabeTro.getEngine().sendMobileCode(
						CommonUtils.getDeviceId(host.activity),
						host.phoneInput.getText().toString().trim());
				Boolean state = json.getBoolean("state");
				if (state) {
					host.timer= new Timer();// 定时器
					host.timer.schedule(new CountdownTask(this), 1000, 1000);
				} else {
					host.runOnUiThread(new ShowMessageRunnable(this, json));
				}
			} catch (NoMoreDataException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			CommonUtils.sendMessage(host.handler, 4);
		}
	}
}
