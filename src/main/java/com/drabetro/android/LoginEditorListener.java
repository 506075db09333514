/*
 * Sends the keyboard's Done action from a text field to the login activity's login attempt. Every
 * other editor action is left to default handling.
 */
package com.drabetro.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorListener implements TextView.OnEditorActionListener {
    final DrabeTroLoginActivity loginActivity;

    LoginEditorListener(DrabeTroLoginActivity activity){
        loginActivity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int id,
                                  KeyEvent evt) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            loginActivity.attemptLogin();
            // Returning true marks Done as consumed. Any other id returns false, so the IME keeps
            // its default behaviour for it.
            return true;
        }
        return false;
    }

}
