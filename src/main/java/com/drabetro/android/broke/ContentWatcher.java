/*
 * Text watcher for the report body that hides the placeholder while the box has text and refreshes
 * the submit state after each edit.
 */
package com.drabetro.android.broke;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 爆料正文输入框的监听：有文字时隐藏占位提示，并刷新提交按钮的状态
 */
class ContentWatcher implements TextWatcher {
	final DrabeTroBroke broke;

	ContentWatcher(DrabeTroBroke broke) {
		this.broke = broke;
	}

	@Override
	public void afterTextChanged(Editable s) {
		broke.updateSubmitState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any character hides the placeholder, and an empty box shows it again.
		broke.placeholderView.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
	}
}
