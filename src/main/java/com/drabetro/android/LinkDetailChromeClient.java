/*
 * Copies the title reported by the web page into the link-detail screen's title text. An empty
 * title keeps the current text. WebChromeClient's default handling then runs.
 */
package com.drabetro.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drabetro.util.CommonUtils;

class LinkDetailChromeClient extends WebChromeClient {
    final private DrabeTroWeiboLinkDetail linkDetail;

    LinkDetailChromeClient(DrabeTroWeiboLinkDetail aLinkDetail) {
        linkDetail = aLinkDetail;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (!CommonUtils.isEmptyString(title)) {
            linkDetail.titleText.setText(title);
        }
        super.onReceivedTitle(view, title);
    }

}
