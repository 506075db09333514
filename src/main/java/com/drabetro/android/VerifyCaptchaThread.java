/*
 * Background thread that registers a new account from the host's name, email and password plus the
 * given mobile and code. It stores the reply in host.responseJson and posts message 2 for the
 * handler to apply; a failed request or no network posts message 4.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class VerifyCaptchaThread extends Thread {

	final DrabeTroCheckCaptcha host;
	private final String mobile;
	private final String code;

	VerifyCaptchaThread(DrabeTroCheckCaptcha bindingPhoneActivity,
			String mobile, String code) {
		host = bindingPhoneActivity;
		this.mobile = mobile;
		this.code = code;
	}

	@Override
	public void run() {
		if (CommonUtils.isNetworkAvailable(host.activity)) {
			try {
				host.responseJson = DrabeTro.getEngine().register(
						CommonUtils.getDeviceId(host.activity),
						host.userName, host.userEmail, host.userPassword, mobile, code);
				CommonUtils.sendMessage(host.countdownHandler,
						2);
			} catch (NoMoreDataException e) {
				e.printStackTrace();
				CommonUtils.sendMessage(host.countdownHandler,
						4);
			}
		} else {
			CommonUtils.sendMessage(host.countdownHandler, 4);
		}
	}
}
