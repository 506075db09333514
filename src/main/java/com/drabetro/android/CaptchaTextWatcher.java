/*
 * Enables or disables one of two buttons on the captcha screen as the user types, and restyles it
 * to match. The viewId given at construction picks the rule: for R.id.sendcode the send button
 * follows whether the phone field holds a valid number, and for R.id.resend the submit button
 * follows the length of the code field. Both branches set the label again, so the text does not
 * depend on the button's earlier state.
 */
package com.drabetro.android;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

class CaptchaTextWatcher implements TextWatcher {
 
	final DrabeTroCheckCaptcha host;
	private int viewId;

	public CaptchaTextWatcher(DrabeTroCheckCaptcha bindingPhoneActivity,int viewId) {
		host = bindingPhoneActivity;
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
		switch(viewId){
		case R.id.sendcode:
			String phone = host.phoneEdit.getText().toString().trim();
			if (CommonUtils.isValidPhone(phone) ) {
				host.sendCodeButton.setClickable(true);
				host.sendCodeButton.setText("发送验证码");
				host.sendCodeButton.setTextColor(host.getResources().getColor(
						R.color.white));
				ThemeHelper.applySecondaryBackground(host.activity, R.id.sendcode);
			} else {
				host.sendCodeButton.setClickable(false);
				host.sendCodeButton.setText("发送验证码");
				host.sendCodeButton.setTextColor(host.getResources().getColor(
						R.color.bind_phone_color));			
				host.sendCodeButton.setBackgroundResource(R.drawable.login_button);
			}
			break;
		case R.id.resend:
			String code = host.codeEdit.getText().toString().trim();
			// At least four characters are needed after trimming: "123" keeps the button disabled,
			// "1234" enables it.
			if (CommonUtils.isEmptyString(code) || code.length()<=3) {
				host.resendCodeButton.setClickable(false);
				host.resendCodeButton.setText("提交");
				host.resendCodeButton
						.setTextColor(host.getResources().getColor(
								R.color.bind_phone_color));			
				host.resendCodeButton.setBackgroundResource(R.drawable.login_button);
			} else {
				host.resendCodeButton.setClickable(true);
				host.resendCodeButton.setText("提交");
				host.resendCodeButton
						.setTextColor(host.getResources().getColor(
								R.color.white));
				ThemeHelper.applySecondaryBackground(host.activity, R.id.resend);
			}
			break;
		}
	}
}
