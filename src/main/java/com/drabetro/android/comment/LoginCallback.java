/*
 * Finishes the login started by loginAndSubmit. On success it marks the post as non-anonymous and
 * sends code 18 to submit the typed comment. On failure it shows the SDK's error text.
 */
package com.drabetro.android.comment;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.exception.CyanException;

class LoginCallback implements CallBack {
	final DrabeTroCyComment host;

	LoginCallback(DrabeTroCyComment host) {
		this.host = host;
	}

	@Override
	public void error(CyanException arg0) {
		ToastUtils.showToastText(host.activity, arg0.error_msg);
	}

	@Override
	public void success() {
		ToastUtils.showToastText(host.activity, "登录成功");
		host.isAnonymous=1;
		CommonUtils.sendMessage(host.handler, 18);
	}
}
