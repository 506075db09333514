/*
 * Drives the link detail screen's title and progress bar from WebView load progress, and replaces
 * the page's JavaScript alert, confirm and prompt boxes with native AlertDialogs. Confirm and
 * prompt hand their JsResult to a listener that settles it on a button press or when the dialog is
 * cancelled; alert settles its result at once.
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

/**
 * 链接详情页面的进度与 JS 对话框处理
 */
class DetailChromeClient extends WebChromeClient {

	final DrabeTroLinktoDetail detailActivity;

	DetailChromeClient(DrabeTroLinktoDetail drabeTroLinktoDetail) {
		this.detailActivity = drabeTroLinktoDetail;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		detailActivity.setTitle("页面加载中，请稍候..." + newProgress + '%');
		CommonUtils.logMessage("进度" + newProgress + "%");
		// Progress arrives as 0 to 100 and is multiplied by 100 onto the window progress range, so
		// 45 becomes 4500.
		detailActivity.setProgress(newProgress * 100);

		if (newProgress == 100) {
			detailActivity.setTitle(R.string.app_name);
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(detailActivity.activity).setTitle("提示").setMessage(message).setPositiveButton("确定", new JsAlertClickListener(this))
				.create().show();
		// The result is confirmed as soon as the dialog is shown, so the page carries on without
		// waiting for the OK press.
		result.confirm();
		return true;
	}

	// 模拟 JS confirm 方法
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		JsConfirmClickListener answer = new JsConfirmClickListener(result);
		new AlertDialog.Builder(detailActivity.activity).setTitle("提示").setMessage(message).setPositiveButton("确定", answer).setNegativeButton("取消", answer).setOnCancelListener(answer).create().show();
		// Returning true tells the WebView the dialog is handled here, and the page waits until
		// the listener confirms or cancels the result.
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
		final EditText input = new EditText(detailActivity.activity);
		input.setText(defaultValue);
		JsPromptClickListener answer = new JsPromptClickListener(result, input);
		// The default value is both prefilled in the input and appended to the dialog title.
		new AlertDialog.Builder(detailActivity.activity).setTitle("提示" + defaultValue).setMessage(message).setView(input).setPositiveButton("确定", answer).setNegativeButton("取消", answer).setOnCancelListener(answer).create().show();
		return true;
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
