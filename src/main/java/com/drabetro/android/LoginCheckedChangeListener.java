/*
 * Copies the agreement checkbox state into the login screen's agreeChecked field on every change,
 * so the screen can read the current state without querying the view.
 */
package com.drabetro.android;

import android.widget.CompoundButton;

class LoginCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final DrabeTroLoginActivity loginActivity;

	LoginCheckedChangeListener(DrabeTroLoginActivity drabeTroLoginActivity) {
		this.loginActivity = drabeTroLoginActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			loginActivity.agreeChecked = true;
		} else {
			loginActivity.agreeChecked = false;
		}

	}

}
