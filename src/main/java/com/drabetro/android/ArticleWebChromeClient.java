/*
 * Replaces the web view's JavaScript alert, confirm and prompt popups with native dialogs on the
 * detail screen's activity, and mirrors page load progress into the activity's title and progress
 * bar. Each JavaScript handler returns true, so the web view shows no dialog of its own. Confirm
 * and prompt answers go through listeners built around the pending result.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

class ArticleWebChromeClient
        extends WebChromeClient {
    final DrabeTroArticaleDetail detail;

    ArticleWebChromeClient(DrabeTroArticaleDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean onJsAlert(WebView view, java.lang.String url, java.lang.String message, JsResult result) {
        new AlertDialog.Builder(detail.activity).setTitle("提示").setMessage(message).setPositiveButton("确定", new AlertPositiveListener(this)).create().show();
        // The alert is confirmed at once rather than on the button press, so the page script
        // resumes while the dialog is still showing.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, java.lang.String url, java.lang.String message, final JsResult result) {
        // The same listener handles the positive button, the negative button and cancellation, so
        // every way of closing the dialog reaches it.
        JsConfirmClickListener answer = new JsConfirmClickListener(result);
        new AlertDialog.Builder(detail.activity).setTitle("提示").setMessage(message).setPositiveButton("确定", answer).setNegativeButton("取消", answer).setOnCancelListener(answer).create().show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, java.lang.String url, java.lang.String message, java.lang.String defaultValue, final JsPromptResult result) {
        // The input field starts with the script's default value, and the listener holds the field
        // so it can read the text when a button is pressed.
        final EditText input = new EditText(detail.activity);
        input.setText(defaultValue);
        JsPromptClickListener answer = new JsPromptClickListener(result, input);
        new AlertDialog.Builder(detail.activity).setTitle("提示" + defaultValue).setMessage(message).setView(input).setPositiveButton("确定", answer).setNegativeButton("取消", answer).setOnCancelListener(answer).create().show();

        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        detail.setTitle("页面加载中，请稍候..." + newProgress + "%");
        com.drabetro.util.CommonUtils.logMessage("进度" + newProgress + "%");
        // Activity.setProgress works on a 0 to 10000 scale, so the percentage is multiplied by
        // 100; for example, 45% becomes 4500.
        detail.setProgress(newProgress * 100);
        if (newProgress == 100) {
            detail.setTitle(R.string.app_name);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(paramView, callback);
    }
}
