/*
 * Main-thread handler for the phone-change screen. Message 0 advances the resend countdown, 1
 * applies the bind reply that a worker thread stored in host.json, and 4 reports a network error.
 */
package com.drabetro.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

import org.json.JSONException;

class PhoneVerifyHandler extends Handler {

	final DrabeTroChangPhone host;

	PhoneVerifyHandler(DrabeTroChangPhone drabeTroChangPhone) {
		host = drabeTroChangPhone;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Counts down one step per tick; once remainingSeconds reaches 0, the next tick resets
			// it to countdownSeconds, stops the timer and re-enables the button.
			if (host.remainingSeconds > 0) {
				CommonUtils.logMessage("时间到");
				host.getCodeButton.setClickable(false);
				host.getCodeButton.setText(host.remainingSeconds+"秒后重新获取");
				host.getCodeButton.setTextSize(12);
				host.getCodeButton.setTextColor(host.getResources().getColor(
						R.color.bind_phone_color));			
				host.getCodeButton.setBackgroundResource(R.drawable.login_button);
				host.remainingSeconds--;
			} else {
				host.remainingSeconds=DrabeTroChangPhone.countdownSeconds;
				host.timer.cancel();
				host.getCodeButton.setTextSize(12);
				host.getCodeButton.setClickable(true);
				host.getCodeButton.setText("重新发送验证码");
				host.getCodeButton.setTextColor(host.getResources().getColor(
						R.color.white));
				ThemeHelper.applySecondaryBackground(host.activity, R.id.get_code_button);
			}
			break;
		case 1:
			try {
				Boolean state = host.json.getBoolean("state");
				if (state) {
					host.userInfo.setMobileAuth("1");
					host.userInfo.setPhone(host.json.getString("mobile"));
					CommonUtils.saveUserPrefs(
							host.activity, host.userInfo);
					// The keyboard is hidden before the activity finishes.
					InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(host.phoneInput.getWindowToken(), 0);
					// The trimmed phone text goes back to the caller as the "name" extra, set on
					// the activity's own intent, with result code 9998.
					Intent intent = host.activity
							.getIntent();
					intent.putExtra("name", host.phoneInput
							.getText().toString().trim());
					host.activity.setResult(9998, intent);
					host.activity.finish();
				} else {
					// A false state shows the server's message in a long toast; a JSON error only
					// prints the trace.
					CommonUtils.showLongToast(host.activity,
							host.json.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			CommonUtils.showLongToast(host.activity,
					host.activity.getString(R.string.network_error));
			break;
		}
	}
}
