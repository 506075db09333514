/*
 * Turns the confirm dialog's outcome into the JsResult the page is waiting on. The positive button
 * confirms it, while the negative button or dismissing the dialog cancels it.
 */
package com.drabetro.android;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * JS confirm 对话框的按钮点击事件：确定时确认结果，取消或关闭对话框时取消结果
 */
class JsConfirmClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final JsResult result;

	JsConfirmClickListener(JsResult result) {
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button other than the positive one counts as a cancel.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			result.confirm();
		} else {
			result.cancel();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
