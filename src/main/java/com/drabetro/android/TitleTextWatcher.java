/*
 * Text watcher that calls owner.updateSubmitButton after each edit, so the submit button's state
 * is recomputed from the current input. The before-change and during-change callbacks do nothing.
 */
package com.drabetro.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 爆料内容输入框的监听：内容变化后刷新提交按钮的可用状态（标题一侧见ContentTextWatcher）
 */
class TitleTextWatcher implements TextWatcher {
    final DrabeTroBaoLiaoNew owner;

    TitleTextWatcher(DrabeTroBaoLiaoNew b) {
        owner = b;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // After the edit has been applied, so updateSubmitButton sees the new text.
        owner.updateSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // do nothing
    }
}
