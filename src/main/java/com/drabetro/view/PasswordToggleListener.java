/*
 * Shows the password in plain text while the touched view is pressed and masks it again on release
 * or cancel, leaving the cursor at the end of any text.
 */
package com.drabetro.view;

import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import com.drabetro.util.CommonUtils;

/**
 * 设置是否显示密码
 * 
 */
class PasswordToggleListener implements View.OnTouchListener {
  final EditPasswordView view;

  PasswordToggleListener(final EditPasswordView view) {
    this.view = view;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // 设置成明码方式显示
      view.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
          .getInstance());
      break;
    case MotionEvent.ACTION_UP:
    // Cancel is handled like release, so the text never stays unmasked when the gesture is taken
    // away.
    case MotionEvent.ACTION_CANCEL:
      // 设置成密码方式显示
      view.passwordEdit.setTransformationMethod(PasswordTransformationMethod
          .getInstance());
      break;
    }
    if (!CommonUtils.isEmptyString(view.passwordEdit.getText().toString()))
      // 设置光标总位于密码显示的末尾
      Selection.setSelection(view.passwordEdit.getText(), view.passwordEdit.getText()
          .toString().length());

    // Consuming every event keeps the touched view from handling it itself.
    return true;
  }
}
