/*
 * Strips carriage returns and line feeds from the edited text.
 */
package com.drabetro.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 爆料自定义字段输入框的监听：字段是单行录入（回车键用作“下一项/完成”），粘贴或输入的换行符被去掉
 */
class InputTextWatcher implements TextWatcher {
	final InputFieldView field;

	InputTextWatcher(InputFieldView field) {
		this.field = field;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		for (int i = s.length() - 1; i >= 0; i--) {
			// Scanning backwards keeps the indexes not yet visited stable as characters go. The
			// length check is needed because each delete runs afterTextChanged again, which may
			// already have shortened the text.
			if (i < s.length() && (s.charAt(i) == '\n' || s.charAt(i) == '\r')) {
				s.delete(i, i + 1);
			}
		}
	}
}
