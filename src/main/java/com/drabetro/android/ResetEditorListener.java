/*
 * Sends the keyboard's Done action from a text field to the login activity's reset-login attempt.
 * Every other editor action is left to default handling.
 */
package com.drabetro.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ResetEditorListener implements TextView.OnEditorActionListener {
    final DrabeTroLoginActivity loginActivity;

    ResetEditorListener(DrabeTroLoginActivity activity){
        loginActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int id, KeyEvent evt) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            loginActivity.attemptResetLogin();
            // Returning true marks Done as consumed. Any other action id returns false, so the IME
            // still applies its own behaviour.
            return true;
        }
        return false;
    }

}
