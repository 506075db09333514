/*
 * Background thread that asks the engine to send a verification code to the number in the phone
 * field. If the reply's state is true, it starts a countdown timer that runs CaptchaCountdownTask
 * every second after a one-second delay. Otherwise it shows the server's message on the UI thread,
 * and a failed request or no network posts message 4.
 */
package com.drabetro.android;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class SendCaptchaThread extends Thread {

	final DrabeTroCheckCaptcha host;

	SendCaptchaThread(DrabeTroCheckCaptcha bindingPhoneActivity) {
		host = bindingPhoneActivity;
	}

	@Override
	public void run() {
		if (CommonUtils.isNetworkAvailable(host.activity)) {
			try { 
				JSONObject json = DrabeTro.getEngine()
						.sendMobileCode(CommonUtils.getDeviceId(host.activity),
								host.phoneEdit.getText().toString().trim());
				Boolean state = json.getBoolean("state");
				if (state) {
					host.countdownTimer = new Timer();
					host.countdownTimer.schedule(new CaptchaCountdownTask(this), 1000,
							1000);
				} else {
					host.runOnUiThread(new CaptchaMessageRunnable(this, json));
				}
			} catch (NoMoreDataException e) {
				e.printStackTrace();
				CommonUtils.sendMessage(host.countdownHandler, 4);
			} catch (JSONException e) {
				// A malformed reply only prints the trace.
				e.printStackTrace();
			}
		} else {
			CommonUtils.sendMessage(host.countdownHandler, 4);
		}
	}
}
