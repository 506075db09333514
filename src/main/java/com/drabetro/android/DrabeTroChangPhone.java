/*
 * Verifies a phone number with a code. onCreate reuses the login layout, hides the confirm button
 * and attaches a PhoneTextWatcher to each input, passing the id of the button that belongs to it.
 * The get-code button starts a SendCodeThread. The re-send button resets the countdown state and
 * starts a LoginThread with the trimmed code and phone. Countdown state lives in timer and
 * remainingSeconds, and both back paths cancel the timer before finishing.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

import org.json.JSONObject;

import com.drabetro.model.UserInfo;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ThemeHelper;

public class DrabeTroChangPhone extends DrabeTroAbscractActivity implements
		View.OnClickListener {

	EditText phoneInput;
	TextView getCodeButton;
	EditText codeInput;
	TextView resendButton;
	Activity activity;
	private String name;
	JSONObject json;
	UserInfo userInfo;
	Timer timer = null;
	/**
	 * Shared by all instances. Each new activity copies it into remainingSeconds, and the re-send
	 * branch resets remainingSeconds from it, so changing it changes every later countdown.
	 */
	public static int countdownSeconds = 60;
	int remainingSeconds = countdownSeconds;
	Handler handler = new PhoneVerifyHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.cms_top_activity_login;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.public_back_iv:
			// A non-empty timer is cancelled and cleared before leaving, so its thread does not
			// keep running after finish.
			if (!CommonUtils.isEmptyValue(timer)) {
				timer.cancel();
				timer = null;
			}
			imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
			activity.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		case R.id.get_code_button:
			SendCodeThread sendCodeThread = new SendCodeThread(this);
			sendCodeThread.start();
			break;
		case R.id.re_send_code_button:
			if (!CommonUtils.isEmptyValue(timer)) {
				timer.cancel();
				timer = null;
			}
			// Before submitting, the get-code button is restored to a resend style with a fresh
			// 60-second count, so another code can be requested.
			remainingSeconds = countdownSeconds;
			getCodeButton.setTextSize(12);
			getCodeButton.setClickable(true);
			getCodeButton.setText("重新发送验证码");
			getCodeButton.setTextColor(this.getResources().getColor(
					R.color.blue_nature));
			getCodeButton
					.setBackgroundResource(R.drawable.coustom_button_30_border);
			// Both values are trimmed, so surrounding spaces never reach LoginThread.
			String codeString = codeInput.getText().toString().trim();
			String phoneNumber = phoneInput.getText().toString().trim();
			LoginThread thread = new LoginThread(this, codeString, phoneNumber);
			thread.start();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		ThemeHelper.applyThemeBackground(activity);
		this.findViewById(R.id.public_confirm_btn).setVisibility(View.GONE);
		TextView tv = (TextView) this.findViewById(R.id.public_back_iv);
		tv.setOnClickListener(this);

		TextView tv2 = (TextView) this.findViewById(R.id.public_fragment_name);
		tv2.setText("手机验证");
		ThemeHelper.setIconText(activity, tv, R.string.public_return);
		
		phoneInput = (EditText) this.findViewById(R.id.phone_input);
		getCodeButton = (TextView) this.findViewById(R.id.get_code_button);
		getCodeButton.setClickable(false);
		getCodeButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this,
				R.id.get_code_button));
		codeInput = (EditText) this.findViewById(R.id.code_input);
		resendButton = (TextView) this.findViewById(R.id.re_send_code_button);
		codeInput.addTextChangedListener(new PhoneTextWatcher(this,
				R.id.re_send_code_button));
		resendButton.setClickable(false);
		resendButton.setOnClickListener(this);
		// Keeps the phone passed in by the caller and reads UserInfo once for the threads to use.
		name = this.getIntent().getStringExtra("name");
		userInfo = CommonUtils.getUserInfo(activity);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (!CommonUtils.isEmptyValue(timer)) {
				timer.cancel();
				timer = null;
			}
			imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);

			this.finish();
			ShareUtils.applyTransition(activity, 1);
			break;
		}
		// Back returns true, so default handling does not run after finish; other keys go to the
		// superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
