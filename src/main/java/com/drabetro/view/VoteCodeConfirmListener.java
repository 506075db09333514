/*
 * Passes the typed code, together with the session id of the fetched captcha, to the dialog's
 * voteInfo and then closes the dialog. Nothing happens when voteInfo is null. Empty input shows a
 * long toast and leaves the dialog open. Before any captcha has been fetched, the click is
 * ignored.
 */
package com.drabetro.view;

import android.view.View;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;

class VoteCodeConfirmListener implements View.OnClickListener {
	final VoteCodeDialog dialog;

	VoteCodeConfirmListener(VoteCodeDialog voteCodeDialog) {
		dialog = voteCodeDialog;
	}

	public void onClick(View v) {
		if (null != dialog.voteInfo) {
			// 将输入的验证码传递给确认回调处理
			if (CommonUtils.isEmptyString(dialog.codeInput.getText().toString())) {
				ToastUtils.showLongToastText(dialog.activity, "验证码内容不能为空");
			} else if (null != dialog.voteCode) {
				dialog.voteInfo.track(dialog.codeInput.getText().toString(), dialog.voteCode.getSessionId());
				dialog.dismiss();
			}
		}
	}
}
