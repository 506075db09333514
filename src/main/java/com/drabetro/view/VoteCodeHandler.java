package com.drabetro.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.DisplayUtils;

class VoteCodeHandler extends Handler {
	final VoteCodeDialog dialog;

	VoteCodeHandler(VoteCodeDialog voteCodeDialog) {
		dialog = voteCodeDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			dialog.loadingView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialog.webView.getLayoutParams();
			if (CommonUtils.isEmptyString(dialog.voteCode.getMessage())) {// 没有错误信息
				dialog.errorText.setVisibility(View.GONE);
				params.width = DisplayUtils.dpToPx(dialog.context, 80);
			} else {
				dialog.errorText.setVisibility(View.VISIBLE);
				dialog.errorText.setText(dialog.voteCode.getMessage());
				params.width = DisplayUtils.dpToPx(dialog.context, 250);
			}

			CommonUtils.logMessage(params.width + "");
			dialog.webView.setLayoutParams(params);
			dialog.webView.loadUrl(dialog.voteCode.getUrl());
			break;
		}
		case 1: {
			dialog.loadingView.setVisibility(View.GONE);
			CommonUtils.showToast(dialog.context, "获取验证码失败,请重试");
			break;
		}

		}

	}
}
