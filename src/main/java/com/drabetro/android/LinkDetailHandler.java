/*
 * Runs on the UI thread and applies LinkFetchThread's outcome to the link detail screen. Message 1
 * ends loading, shows the title and opens the article URL with extra parameters appended; 2 and 4
 * show the error state with different toasts.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

import com.drabetro.util.CommonUtils;

class LinkDetailHandler extends Handler {
	final DrabeTroArticleLinktoDetail detail;

	LinkDetailHandler(DrabeTroArticleLinktoDetail that) {
		detail = that;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			detail.dataLoader.hide();
			detail.titleView.setText(detail.article.getTitle());
			// The appended URL is logged and then loaded, so the log shows exactly what the
			// WebView requests.
			CommonUtils.logMessage(CommonUtils.appendUrlParam(detail.article.getLinkTo()));
			detail.webView
					.loadUrl(CommonUtils.appendUrlParam(detail.article.getLinkTo()));
			break;
		case 2:
			detail.dataLoader.setLoading(true);
			detail.toast.setText(R.string.no_archive_toast);
			detail.toast.show();
			break;
		case 4:
			detail.dataLoader.setLoading(true);
			detail.toast.setText(R.string.data_load_error);
			detail.toast.show();
			break;
		default:
			break;
		}
	}
}
