/*
 * Timer task that, on each tick, posts message 0 to the captcha screen's countdownHandler, so each
 * countdown step is handled where that handler processes its messages.
 */
package com.drabetro.android;

import java.util.TimerTask;

import com.drabetro.util.CommonUtils;

class CaptchaCountdownTask extends TimerTask {

	final SendCaptchaThread thread;

	CaptchaCountdownTask(SendCaptchaThread sendCaptchaThread) {
		thread = sendCaptchaThread;
	}

	@Override
	public void run() {
		CommonUtils.sendMessage(thread.host.countdownHandler, 0);
	}
}
