/*
 * Extends the confirm listener for prompt dialogs. The positive button returns the EditText's
 * current text to the page, and dismissing the dialog uses the parent's cancel handling.
 */
package com.drabetro.android;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * JS prompt 对话框的按钮点击事件：确定时把输入框的文字交给页面，取消或关闭对话框时取消结果
 */
class JsPromptClickListener extends JsConfirmClickListener {
	final EditText input;

	JsPromptClickListener(JsPromptResult result, EditText input) {
		super(result);
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cast holds because the only constructor takes a JsPromptResult.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			((JsPromptResult) result).confirm(input.getText().toString());
		} else {
			result.cancel();
		}
	}

}
