/*
 * Timer task that posts message 0 to the phone-change screen's handler on each tick, which drives
 * that screen's countdown.
 */
package com.drabetro.android;

import java.util.TimerTask;

import com.drabetro.util.CommonUtils;

class CountdownTask extends TimerTask {

	final SendCodeThread thread;

	CountdownTask(SendCodeThread sendCodeThread) {
		thread = sendCodeThread;
	}

	@Override
	public void run() {
		CommonUtils.sendMessage(thread.host.handler, 0);
	}
}
