/*
 * Caps the text at the field's limit and passes the result to setUrl on the field's listHeader.
 */
package com.drabetro.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabetro.model.FormField;

/**
 * 报名表单输入框的监听：字段设有字数上限（提示为“N字以内”）时，超出的部分被截掉；录入的文字记为该字段的提交值
 */
class SignUpTextWatcher implements TextWatcher {
	final SignUpFieldView field;

	SignUpTextWatcher(SignUpFieldView field) {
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
		FormField formField = field.getActionSignUpField();
		if (formField != null && formField.getLimit() > 0 && s.length() > formField.getLimit()) {
			// With a limit of 10 and 15 pasted characters, the last 5 are cut; the delete reruns
			// this watcher, which then finds the length at the limit.
			s.delete(formField.getLimit(), s.length());
		}
		field.listHeader.setUrl(s.toString());
	}
}
