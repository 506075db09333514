/*
 * Caps the password field's text at 16 characters and shows a toast when input goes past the
 * limit.
 */
package com.drabetro.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabetro.util.ToastUtils;

/**
 * 监听输入
 * 
 */
class PasswordWatcher implements TextWatcher {
  final EditPasswordView view;

  PasswordWatcher(final EditPasswordView view) {
    this.view = view;
  }

  /**
   * 输入字符后
   */
  @Override
  public void afterTextChanged(Editable s) {
    int length;
    if (s.length() > 0) {
      length = s.length() - 1;
      // 输入字符只能在16个字符以内
      if (s.length() > 16) {
        // Removing the last character calls this watcher again, so a paste that overshoots is
        // trimmed one character at a time down to 16.
        s.delete(length, length + 1);
        ToastUtils.showLongToastText(view.context, "16个字符以内有效");
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}
