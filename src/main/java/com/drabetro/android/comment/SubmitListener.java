/*
 * Receives the result of a comment submission from CommentHandler case 18. On success it shows the
 * new comment id, returns the bottom bar to its normal state with the input cleared, and sends
 * code 7 so the list reloads. On failure it shows the SDK's error message.
 */
package com.drabetro.android.comment;

import android.view.View;

import com.drabetro.util.ToastUtils;
import com.drabetro.util.CommonUtils;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

class SubmitListener implements CyanRequestListener {
	final CommentHandler commentHandler;

	SubmitListener(CommentHandler commentHandler) {
		this.commentHandler = commentHandler;
	}

	public void handleSubmitResp(SubmitResp resp) {
		ToastUtils.showToastText(commentHandler.host.activity,
				"发表成功,id:" + resp.id);
		commentHandler.host.optionMask.setVisibility(View.GONE);
		commentHandler.host.inputBar.setVisibility(View.GONE);
		commentHandler.host.normalBar.setVisibility(View.VISIBLE);
		commentHandler.host.inputEditText.setText("");
		CommonUtils.sendMessage(commentHandler.host.handler,
				7);
	}

	@Override
	public void onRequestFailed(CyanException arg0) {
		ToastUtils.showToastText(commentHandler.host.activity, arg0.error_msg);
	}

	@Override
	public void onRequestSucceeded(Object arg0) {
		handleSubmitResp((SubmitResp) arg0);
	}
}
