/*
 * Background thread that sends the bindMobile request with the given username and password, stores
 * the reply in host.json and posts message 1; without a network it posts 4.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

class LoginThread extends Thread {

	final DrabeTroChangPhone host;
	private final String username;
	private final String password;

	LoginThread(DrabeTroChangPhone drabeTroChangPhone, String username,
			String password) {
		host = drabeTroChangPhone;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		if (CommonUtils.isNetworkAvailable(host.activity)) {
			try {
					host.json = DrabeTro.getEngine()
							.bindMobile(host.userInfo.getUserAuth(),
									CommonUtils.getDeviceId(host.activity), username, password);
					CommonUtils.sendMessage(host.handler,
							1);
			} catch (NoMoreDataException e) {
				e.printStackTrace();
			}
		} else {
			CommonUtils.sendMessage(host.handler, 4);
		}
	}
}
