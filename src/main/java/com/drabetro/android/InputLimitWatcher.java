/*
 * Text watcher shared by the login activity's input fields; the view id given at construction
 * decides what happens after each edit. The login and register account fields refresh the register
 * button. The forgot and modify fields refresh the reset button. The register password field also
 * enforces a 6 to 16 character length before refreshing the register button.
 */
package com.drabetro.android;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabetro.util.ToastUtils;

class InputLimitWatcher implements TextWatcher {
    private int viewId;
    private int mode;
    final DrabeTroLoginActivity loginActivity;

    public InputLimitWatcher(DrabeTroLoginActivity activity, int viewId, int mode) {
        loginActivity = activity;
        this.viewId = viewId;
        this.mode = mode;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (viewId) {
            case R.id.setting_register_name_et:
                loginActivity.updateRegisterButton();
                break;
            case R.id.setting_register_email_et:
                loginActivity.updateRegisterButton();
                break;
            case R.id.setting_register_password_et:
                // An empty field shows no toast. Lengths 1 to 5 show the warning but the text is
                // kept.
                if (s.length() > 0) {
                    int last = s.length() - 1;

                    if (s.length() > 16) {
                        // Only the final character is removed per call, and editing s here calls
                        // this watcher again. For example, 18 characters become 17, then 16, where
                        // the cut stops.
                        s.delete(last, last + 1);
                        ToastUtils.showLongToastText(loginActivity.activity,
                                "6-16个字符以内有效");
                    } else if (s.length() < 6) {
                        ToastUtils.showLongToastText(loginActivity.activity,
                                "6-16个字符以内有效");
                    }
                }
                loginActivity.updateRegisterButton();
                break;
            case R.id.setting_forget_name_et:
                loginActivity.updateResetButton();
                break;
            case R.id.setting_login_name_et:
                loginActivity.updateResetButton();
                break;
            case R.id.setting_login_password_et:
                loginActivity.updateResetButton();
                break;
            case R.id.setting_forget_email_et:
                loginActivity.updateResetButton();
                break;
            default:
                break;
        }
    }
}
