/*
 * Handles login screen results on the UI thread. Codes 0 and 2 read userJson: when its state flag
 * is true they build a UserInfo from the data field, delete the avatar's cached file, send the
 * user either to captcha entry or to saved preferences, and finish the screen; otherwise they show
 * the server message. Code 1 reports userInfoStore's message, 3 and 4 end a request, and 102 to
 * 105 report third-party login steps.
 */
package com.drabetro.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.drabetro.exception.ApiException;
import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面的消息处理
 */
class LoginHandler extends Handler {

	final DrabeTroLoginActivity loginActivity;

	LoginHandler(DrabeTroLoginActivity drabeTroLoginActivity) {
		this.loginActivity = drabeTroLoginActivity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {

		case 1:
			// When userInfoStore is empty this message does nothing, not even a toast.
			if (!CommonUtils.isEmptyValue(loginActivity.userInfoStore)) {
				// A true state leaves forgot mode and shows the login form again; the message
				// toast appears in either case.
				if (loginActivity.userInfoStore.getState()) {
					loginActivity.isForgotMode = false;
					loginActivity.registerFormLayout.setVisibility(View.GONE);
					loginActivity.resetFormLayout.setVisibility(View.GONE);
					loginActivity.loginFormLayout.setVisibility(View.VISIBLE);
					loginActivity.titleView.setText(loginActivity.getString(R.string.login_title));
				}

				CommonUtils.showLongToast(loginActivity.activity, loginActivity.userInfoStore.getMessage());
			}

			break;

		case 2:
			// Progress is dismissed and the register button made clickable before parsing, so the
			// form is usable again even if parsing fails.
			loginActivity.dismissProgress();
			loginActivity.registerSubmitButton.setClickable(true);
			try {
				// A true state flag leads to the logged-in path below; false shows the server
				// message instead.
				Boolean userFailure = loginActivity.userJson.getBoolean("state");

				if (userFailure) {
					// The data field holds a JSON string, so it is parsed a second time into an
					// object before UserInfo reads it.
					JSONObject user = new JSONObject(loginActivity.userJson.getString("data"));
					loginActivity.appConfig = new UserInfo(user);

					// Returning here skips hiding the keyboard and finishing, so the screen stays
					// open.
					if (CommonUtils.isEmptyValue(loginActivity.appConfig)) {
						return;
					}

					if (!CommonUtils.isEmptyString(loginActivity.appConfig.getAvatar())) {
						// A failure to delete the cached avatar file is printed and does not stop
						// the login.
						try {
							// 缓存本地数据 - 删除图片
							FileBitmapUtils.deleteHomeFile(loginActivity.appConfig.getAvatar());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// When getMobileCode returns 1, mobileAuth picks the path: an empty value or
					// "0" opens the captcha screen without saving the user, and any other value,
					// for example "1", saves the user directly.
					if (loginActivity.shareSettings.getMobileCode() == 1) {
						if (CommonUtils.isEmptyString(loginActivity.appConfig.getMobileAuth())
								|| CommonUtils.isSameString("0", loginActivity.appConfig.getMobileAuth())) {
							// 跳转到, 输入验证码界面
							Intent intentLogined = loginActivity.getIntent();
							// The current Intent is reused, carrying the UserInfo as "user" and 0
							// as isRegistActivity to the captcha screen.
							intentLogined.setClass(loginActivity.activity, DrabeTroCheckCaptcha.class);
							intentLogined.putExtra("user", loginActivity.appConfig);
							intentLogined.putExtra("isRegistActivity", 0);
							loginActivity.activity.startActivity(intentLogined);
						} else {
							// 保存本地用户信息
							CommonUtils.saveUserPrefs(loginActivity.activity, loginActivity.appConfig);

							CommonUtils.showLongToast(loginActivity.activity, loginActivity.activity.getString(R.string.login_success));
						}
					} else {
						// 保存本地用户信息
						CommonUtils.saveUserPrefs(loginActivity.activity, loginActivity.appConfig);

						CommonUtils.showLongToast(loginActivity.activity, loginActivity.activity.getString(R.string.login_success));
					}

					// The soft keyboard is closed through resetAccountInput's window token before
					// the screen finishes.
					InputMethodManager inputMgr = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMgr.hideSoftInputFromWindow(loginActivity.resetAccountInput.getWindowToken(), 0);
					// 清理页面, 返回
					loginActivity.activity.finish();
					// The screen finishes on both the captcha and the saved path, so a successful
					// response always closes the login screen.
					ShareUtils.applyTransition(loginActivity.activity, 1);
				} else {
					// This exact server message for an unreviewed account closes the screen with a
					// pending-review toast instead of showing the message itself.
					if (CommonUtils.isSameString("您的帐号未审核", loginActivity.userJson.getString("message"))) {
						Toast.makeText(loginActivity.activity, "帐号审核中，请耐心等待", Toast.LENGTH_LONG).show();
						loginActivity.activity.finish();
						ShareUtils.applyTransition(loginActivity.activity, 1);
					} else {
						CommonUtils.showLongToast(loginActivity.activity, loginActivity.userJson.getString("message"));
					}
				}

			} catch (JSONException e) {
				// Malformed JSON and a failed UserInfo construction both end in the
				// wrong-data-type toast.
				CommonUtils.showLongToast(loginActivity.activity, loginActivity.activity.getString(R.string.wrong_data_type));
			} catch (ApiException e) {
				CommonUtils.showLongToast(loginActivity.activity, loginActivity.activity.getString(R.string.wrong_data_type));
			}
			break;

		case 3:
			// Code 3 only ends the request state and shows no message.
			loginActivity.dismissProgress();
			loginActivity.registerSubmitButton.setClickable(true);
			break;

		case 4:
			loginActivity.dismissProgress();
			loginActivity.registerSubmitButton.setClickable(true);
			CommonUtils.showLongToast(loginActivity.activity, loginActivity.activity.getString(R.string.network_error));
			break;

		// Same flow as code 2, but it does not dismiss progress or re-enable the register button,
		// and it has no special case for an unreviewed account.
		case 0:
			try {
				Boolean userFailure = loginActivity.userJson.getBoolean("state");

				if (userFailure) {
					JSONObject user = new JSONObject(loginActivity.userJson.getString("data"));
					loginActivity.appConfig = new UserInfo(user);

					if (CommonUtils.isEmptyValue(loginActivity.appConfig)) {
						return;
					}

					if (!CommonUtils.isEmptyString(loginActivity.appConfig.getAvatar())) {
						try {
							// 缓存本地数据 - 删除图片
							FileBitmapUtils.deleteHomeFile(loginActivity.appConfig.getAvatar());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					//是否需要验证手机
					if (loginActivity.shareSettings.getMobileCode() == 1) {
						if (CommonUtils.isEmptyString(loginActivity.appConfig.getMobileAuth())
								|| CommonUtils.isSameString("0", loginActivity.appConfig.getMobileAuth())) {
							// 跳转到, 输入验证码界面
							Intent intentLogined = loginActivity.getIntent();
							intentLogined.setClass(loginActivity.activity, DrabeTroCheckCaptcha.class);
							intentLogined.putExtra("user", loginActivity.appConfig);
							intentLogined.putExtra("isRegistActivity", 0);
							loginActivity.activity.startActivity(intentLogined);
						} else {
							// 保存本地用户信息
							CommonUtils.saveUserPrefs(loginActivity.activity, loginActivity.appConfig);

							CommonUtils.showLongToast(loginActivity.activity, loginActivity.activity.getString(R.string.login_success));
						}
					} else {
						// 保存本地用户信息
						CommonUtils.saveUserPrefs(loginActivity.activity, loginActivity.appConfig);

						CommonUtils.showLongToast(loginActivity.activity, loginActivity.activity.getString(R.string.login_success));
					}

					InputMethodManager inputMgr = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMgr.hideSoftInputFromWindow(loginActivity.resetAccountInput.getWindowToken(), 0);
					// 清理页面, 返回
					loginActivity.activity.finish();
					ShareUtils.applyTransition(loginActivity.activity, 1);
				} else {
					CommonUtils.showLongToast(loginActivity.activity, loginActivity.userJson.getString("message"));
				}

			} catch (JSONException e) {
				CommonUtils.showLongToast(loginActivity.activity, loginActivity.activity.getString(R.string.wrong_data_type));
			} catch (ApiException e) {
				CommonUtils.showLongToast(loginActivity.activity, loginActivity.activity.getString(R.string.wrong_data_type));
			}
			break;

		// Codes 102, 103 and 105 only show a toast; 104 also passes the message's obj to
		// loginWithPlatform to continue the login.
		case 102:
			ToastUtils.showToastText(loginActivity.activity, loginActivity.getString(R.string.weibo_login_success));
			break;

		case 103:
			ToastUtils.showToastText(loginActivity.activity, loginActivity.getString(R.string.weibo_login_fail));
			break;

		case 105:
			ToastUtils.showToastText(loginActivity.activity, loginActivity.getString(R.string.weibo_login_network_fail));
			break;

		case 104:
			ToastUtils.showToastText(loginActivity.activity, loginActivity.getString(R.string.weibo_login_finish));
			// msg.obj must be a String or null here, or the cast throws.
			loginActivity.loginWithPlatform((String)msg.obj);
			break;
		}
	}

}
