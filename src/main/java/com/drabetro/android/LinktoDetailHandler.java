/*
 * Handler that turns the link-detail screen's message codes into UI changes. Code 1 hides the
 * loader, shows the comment count and loads the item's link with extra URL parameters. Code 2
 * stops the loader and shows a no-data toast. Code 4 puts the loader into its loading state and
 * shows a network-error toast. Other codes are ignored.
 */
package com.drabetro.android;

import android.os.Handler;

import com.drabetro.util.CommonUtils;

/**
 * 链接详情页面的消息处理
 */
class LinktoDetailHandler extends Handler {

	final DrabeTroLinktoDetail detailActivity;

	LinktoDetailHandler(DrabeTroLinktoDetail drabeTroLinktoDetail) {
		this.detailActivity = drabeTroLinktoDetail;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {

		case 1:
			detailActivity.loadHelper.hide();
			int commentCnt = detailActivity.newsItem.getCommentCount();
			// Concatenating with "" turns the int count into text, for example 12 becomes "12".
			detailActivity.commentView.setText(commentCnt + "");
			detailActivity.webView.loadUrl(CommonUtils.appendUrlParam(detailActivity.newsItem.getLinkTo()));
			break;

		case 2:
			detailActivity.loadHelper.setLoading(false);
			detailActivity.toast.setText(R.string.no_data);
			detailActivity.toast.show();
			break;

		case 4:
			detailActivity.loadHelper.setLoading(true);
			detailActivity.toast.setText(R.string.network_error);
			detailActivity.toast.show();
			break;
		}

	}
}
