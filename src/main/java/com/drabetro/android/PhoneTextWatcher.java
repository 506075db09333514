/*
 * Enables or disables one of two buttons on the phone-change screen as the user types, and
 * restyles it to match. The viewId given at construction picks the rule: for R.id.get_code_button
 * the code button follows whether the phone input holds a valid number, and for
 * R.id.re_send_code_button the submit button follows the length of the code input. Both branches
 * set the label again, so the text does not depend on the button's earlier state.
 */
package com.drabetro.android;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

class PhoneTextWatcher implements TextWatcher {

	final DrabeTroChangPhone host;
	private int viewId;

	public PhoneTextWatcher(DrabeTroChangPhone drabeTroChangPhone,int viewId) {
		host = drabeTroChangPhone;
		this.viewId=viewId;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		// Any other viewId matches no case and changes nothing.
		switch (viewId) {
		case R.id.get_code_button:
			String phone = host.phoneInput.getText().toString().trim();
			if (CommonUtils.isValidPhone(phone)) {
				host.getCodeButton.setClickable(true);
				host.getCodeButton.setText("发送验证码");
				host.getCodeButton.setTextColor(host.getResources().getColor(
						R.color.white));
				ThemeHelper.applySecondaryBackground(host.activity,
						R.id.get_code_button);
			} else {
				host.getCodeButton.setClickable(false);
				host.getCodeButton.setText("发送验证码");
				host.getCodeButton.setTextColor(host.getResources().getColor(
						R.color.bind_phone_color));			
				host.getCodeButton.setBackgroundResource(R.drawable.login_button);
			}
			break;
		case R.id.re_send_code_button:
			String code = host.codeInput.getText().toString().trim();
			// At least four characters are needed after trimming: "123" keeps the button disabled,
			// "1234" enables it.
			if (CommonUtils.isEmptyString(code) || code.length()<=3) {
				host.resendButton.setClickable(false);
				host.resendButton.setText("提交");
				host.resendButton.setTextColor(host.getResources().getColor(
						R.color.bind_phone_color));			
				host.resendButton.setBackgroundResource(R.drawable.login_button);
			} else {
				host.resendButton.setClickable(true);
				host.resendButton.setText("提交");
				host.resendButton.setTextColor(host.getResources().getColor(
						R.color.white));
				ThemeHelper.applySecondaryBackground(host.activity,
						R.id.re_send_code_button);
			}
			break;
		}
	}
}
