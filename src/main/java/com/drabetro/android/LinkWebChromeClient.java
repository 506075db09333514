/*
 * Chrome client for the link detail WebView that swaps the page's JavaScript alert, confirm and
 * prompt boxes for native dialogs and shows load progress in the screen's title and progress bar.
 * The alert callback confirms its result at once; confirm and prompt results are settled when their
 * dialog is answered. Each returns true, so the WebView shows no dialog of its own.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drabetro.util.CommonUtils;

class LinkWebChromeClient extends WebChromeClient {
	final DrabeTroArticleLinktoDetail activity;

	LinkWebChromeClient(DrabeTroArticleLinktoDetail that) {
		activity = that;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				activity.activity);
		dialogBuilder.setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new JsAlertOkListener(this)).create()
				.show();
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				activity.activity);
		JsConfirmClickListener answer = new JsConfirmClickListener(result);
		dialogBuilder.setTitle("提示").setMessage(message)
				.setPositiveButton("确定", answer).setNegativeButton("取消", answer)
				.setOnCancelListener(answer).create()
				.show();
		// The result is settled when the dialog is answered or dismissed.
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, final JsPromptResult result) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				activity.activity);
		// The prompt's default value is offered as editable input.
		final EditText input = new EditText(activity.activity);
		input.setText(defaultValue);
		JsPromptClickListener answer = new JsPromptClickListener(result, input);
		dialogBuilder.setTitle("提示").setMessage(message).setView(input)
				.setPositiveButton("确定", answer).setNegativeButton("取消", answer)
				.setOnCancelListener(answer).create()
				.show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, final int newProgress) {
		activity.setTitle("页面加载中，请稍候..." + newProgress + "%");
		CommonUtils.logMessage("进度" + newProgress + "%");
		// Activity progress runs from 0 to 10000, so 45 percent becomes 4500; at 100 the loading
		// title is replaced by the fixed detail label.
		activity.setProgress(newProgress * 100);

		if (newProgress == 100) {
			activity.setTitle(R.string.article_detail_label);
		}
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}
}
