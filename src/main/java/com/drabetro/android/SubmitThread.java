/*
 * Background thread that calls bindMobile with the user's auth value, the device id, and the sex
 * and whatsUp values as the last two arguments, then stores the reply in host.responseJson and
 * posts message 1.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class SubmitThread extends Thread {

	final DrabeTroCheckCaptcha host;
	private final String sex;
	private final String whatsUp;

	SubmitThread(DrabeTroCheckCaptcha bindingPhoneActivity, String sex,
			String whatsUp) {
		host = bindingPhoneActivity;
		this.sex = sex;
		this.whatsUp = whatsUp;
	}

	@Override
	public void run() {
		if (CommonUtils.isNetworkAvailable(host.activity)) {
			try {
					host.responseJson = DrabeTro.getEngine()
							.bindMobile(host.user.getUserAuth(),
									CommonUtils.getDeviceId(host.activity), sex, whatsUp);
					CommonUtils.sendMessage(host.countdownHandler,
							1);
			} catch (NoMoreDataException e) {
				e.printStackTrace();
				CommonUtils.sendMessage(host.countdownHandler, 4);
			}
		} else {
			CommonUtils.sendMessage(host.countdownHandler, 4);
		}
	}
}
