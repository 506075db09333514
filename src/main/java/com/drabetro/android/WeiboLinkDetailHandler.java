/*
 * Turns message codes on the link-detail screen's handler into UI changes. Code 1 loads
 * linkDetail.videoUrl into the page. Codes 3 and 4 both hide the web view, show the reload button
 * and show a long toast; they differ only in which string resource the toast uses. Any
 * other code is ignored.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.CommonUtils;

class WeiboLinkDetailHandler extends Handler {
    final DrabeTroWeiboLinkDetail linkDetail;

    WeiboLinkDetailHandler(DrabeTroWeiboLinkDetail aLinkDetail) {
        linkDetail = aLinkDetail;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                linkDetail.loadVideo(linkDetail.videoUrl);
                break;
            case 3:
                linkDetail.webView.setVisibility(View.GONE);
                linkDetail.reloadButton.setVisibility(View.VISIBLE);
                CommonUtils.showLongToast(linkDetail.activity, linkDetail.getString(R.string.loading_first_page_2));
                break;
            case 4:
                linkDetail.webView.setVisibility(View.GONE);
                linkDetail.reloadButton.setVisibility(View.VISIBLE);
                CommonUtils.showLongToast(linkDetail.activity, linkDetail.getString(R.string.loading_first_page));
                break;
            default:
                break;
        }
    }
}
