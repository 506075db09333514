/*
 * Updates the verification dialog after VoteCodeFetchThread reports, running on the thread the
 * handler was created on. Code 0 hides the spinner, shows the captcha's hint text when it has one,
 * sizes the image web view and loads the image URL. Code 1 hides the spinner and shows a failure
 * toast. Any other code is ignored.
 */
package com.drabetro.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.DisplayUtils;
import com.drabetro.util.ToastUtils;

class VoteCodeHandler extends Handler {
	final VoteCodeDialog dialog;

	VoteCodeHandler(VoteCodeDialog voteCodeDialog) {
		dialog = voteCodeDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			dialog.progressBar.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialog.webView.getLayoutParams();
			// With no hint text the web view is 80 dp wide; with a hint it widens to 250 dp,
			// converted to pixels for the current screen density.
			if (CommonUtils.isEmptyString(dialog.voteCode.getColorText())) {// 没有验证码提示文字
				dialog.hintText.setVisibility(View.GONE);
				params.width = DisplayUtils.dpToPx(dialog.activity, 80);
			} else {
				dialog.hintText.setVisibility(View.VISIBLE);
				dialog.hintText.setText(dialog.voteCode.getColorText());
				params.width = DisplayUtils.dpToPx(dialog.activity, 250);
			}

			CommonUtils.logMessage(params.width + "");
			// The new width is applied before loadUrl so the image loads into its final size.
			dialog.webView.setLayoutParams(params);
			dialog.webView.loadUrl(dialog.voteCode.getImage());
			break;
		}
		case 1: {
			dialog.progressBar.setVisibility(View.GONE);
			ToastUtils.showToastText(dialog.activity, "获取验证码失败,请重试");
			break;
		}

		}

	}
}
