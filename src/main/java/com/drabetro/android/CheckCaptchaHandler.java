/*
 * Main-thread handler for the captcha screen that applies the results its worker threads post.
 * Message 0 is a countdown tick, 1 is the outcome of binding a phone (SubmitThread), 2 is the
 * outcome of registering (VerifyCaptchaThread), and 4 is a network failure. The threads store the
 * server reply in host.responseJson before posting, so cases 1 and 2 read it here on the UI
 * thread.
 */
package com.drabetro.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabetro.exception.ApiException;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

class CheckCaptchaHandler extends Handler {

	final DrabeTroCheckCaptcha host;

	CheckCaptchaHandler(DrabeTroCheckCaptcha bindingPhoneActivity) {
		host = bindingPhoneActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Each tick shows the seconds left and then decrements: starting at 3, the ticks show
			// 3, 2 and 1, and the fourth tick takes the reset branch.
			if (host.remainingSeconds > 0) {
				CommonUtils.logMessage("时间到");
				host.sendCodeButton.setClickable(false);
				host.sendCodeButton.setText(host.remainingSeconds
						+ "秒后重新获取");
				host.sendCodeButton.setTextSize(12);				
				host.sendCodeButton.setTextColor(host.getResources().getColor(
						R.color.bind_phone_color));			
				host.sendCodeButton.setBackgroundResource(R.drawable.login_button);
				host.remainingSeconds--;
			} else {
				// The full count is restored before the timer is cancelled, so the next countdown
				// starts from the top; cancelling stops further ticks from being scheduled.
				host.remainingSeconds = DrabeTroCheckCaptcha.countdownSeconds;
				host.countdownTimer.cancel();
				host.sendCodeButton.setTextSize(12);
				host.sendCodeButton.setClickable(true);
				host.sendCodeButton.setText("重新发送验证码");
				host.sendCodeButton.setTextColor(host.getResources().getColor(
						R.color.white));
				ThemeHelper.applySecondaryBackground(host.activity, R.id.sendcode);
			}
			break;
		case 1:
			try {
				Boolean state = host.responseJson.getBoolean("state");
				if (state) {
					// On success, mobileAuth is set to "1" and the mobile number from the reply is
					// stored; both are saved to preferences before the screen closes.
					host.user.setMobileAuth("1");
					host.user.setPhone(host.responseJson.getString("mobile"));
					CommonUtils.saveUserPrefs(host.activity, host.user);
					ToastUtils
							.showToastText(host.activity, host.activity
									.getString(R.string.bind_phone_success));
					// Hides the soft keyboard tied to the phone field's window before the activity
					// finishes.
					InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(host.phoneEdit.getWindowToken(), 0);
					host.activity.finish();
					ShareUtils.applyTransition(host.activity, 1);
				} else {
					ToastUtils.showToastText(host.activity, host.responseJson.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils
						.showToastText(host.activity, host.activity.getString(R.string.wrong_data_type));
			}
			break;
		case 2:
			try {
				Boolean state = host.responseJson.getBoolean("state");
				if (state) {
					JSONObject json = new JSONObject(host.responseJson
								.getString("data"));
					UserInfo userInfo = new UserInfo(json);
					// An empty parsed user ends handling silently: nothing is saved, no toast is
					// shown and the screen stays open.
					boolean result=CommonUtils.isEmptyValue(userInfo);
					if(result){
						return;
					}
					CommonUtils.saveUserPrefs(host.activity, userInfo);
					ToastUtils
							.showToastText(host.activity, host.activity
									.getString(R.string.register_success));
					
					InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(host.phoneEdit.getWindowToken(), 0);
					host.activity.finish();
					ShareUtils.applyTransition(host.activity, 1);

				} else {
					// If the message equals this account-not-reviewed text, a long toast is shown
					// and the screen closes, instead of showing the server's text.
					if(CommonUtils.isSameString("您的帐号未审核",
							host.responseJson.getString("message"))){
						Toast.makeText(host.activity, "帐号审核中，请耐心等待", Toast.LENGTH_LONG).show();
						host.activity.finish();
						ShareUtils.applyTransition(host.activity, 1);
						return;
					}
					ToastUtils
							.showToastText(host.activity, host.responseJson.getString("message"));
				}
			} catch (JSONException e) {
				ToastUtils
						.showToastText(host.activity, host.activity.getString(R.string.wrong_data_type));
			} catch (ApiException e) {
				ToastUtils
						.showToastText(host.activity, host.activity.getString(R.string.wrong_data_type));
			}
			break;
		case 4:
			ToastUtils.showToastText(host.activity,
					host.activity.getString(R.string.network_error));
			break;
		}
	}
}
