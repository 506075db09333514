/*
 * Takes over every link the article page follows and routes it to a native screen or an outside
 * app instead of loading it in place. shouldOverrideUrlLoading passes each URL to handleUrl, which
 * checks the network first and then picks a route from the URL's shape. After each page load, the
 * user's text size setting is applied through page script and the detail handler is notified.
 */
package com.drabetro.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ArticleWebViewClient
        extends WebViewClient {
    final DrabeTroArticaleDetail detail;

    ArticleWebViewClient(DrabeTroArticaleDetail detail) {
        this.detail = detail;
    }

    /**
     * Returns null when offline, the path with its prefixes removed for pic: links, and the URL
     * unchanged otherwise. The only caller ignores the result.
     */
    private java.lang.String handleUrl(java.lang.String url) {
        java.lang.String tempString = url;
        //网络不可用
        if (!com.drabetro.util.CommonUtils.isNetworkAvailable(detail.activity)) {
            // When offline, no screen is opened and only message 9 goes to the detail handler.
            com.drabetro.util.CommonUtils.sendMessage(detail.handler, 9);
            tempString = null;
        }
        //网络可用  有网络
        else {
            // The screen's own launch intent is reused and extended for internal targets, so the
            // extras it already holds travel along.
            Intent tempIntent = detail.getIntent();
            //内部链接 字符串切割，得到contentid    模板id
            if (com.drabetro.util.CommonUtils.isValidLocation(url) &&
                    (url.contains("://"))) {
                String[] tempLoc = url.split("//", 2)[1].split(",", 2);
                Integer contentid = Integer.valueOf(tempLoc[0]);
                int modelid = Integer.parseInt(tempLoc[1]);
                tempIntent.putExtra("contentid", contentid);
                com.drabetro.util.ShareUtils
                        .openDetail(detail.activity, tempIntent, modelid);
                com.drabetro.util.ShareUtils
                        .applyTransition(this.detail.activity, 0);
            }
            else if (url.contains("pic:")) {
                tempString = url.replace("pic:", "");
                if (!com.drabetro.util.CommonUtils.isEmptyString(tempString)) {
                    tempIntent.setClass(detail.activity,
                            DrabeTroSingleImageShow.class);
                    tempString = tempString.replace("file://", "");
                    tempIntent.putExtra("url", tempString);
                    detail.activity.startActivity(tempIntent);
                    com.drabetro.util.ShareUtils
                            .applyTransition(this.detail.activity, 0);
                    //接下来，进入大图浏览界面
                }
            } else if (url.contains(".mp4")) {
                Uri uri = Uri.parse(url);
                //调用Android上面对应的app
                Intent tempMp4Play = new Intent(Intent.ACTION_VIEW, uri);
                tempMp4Play.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                tempMp4Play.setType("video/*");
                // setType clears the data URI set by the constructor, so setDataAndType puts back
                // both the URI and the video type.
                tempMp4Play.setDataAndType(uri, "video/*");
                detail.activity.startActivity(tempMp4Play);
                com.drabetro.util.ShareUtils
                        .applyTransition(this.detail.activity, 0);
            } else if (url.contains("link:")){
                // Everything after the first colon becomes the URI handed to whichever app handles
                // it, so link:<uri> opens <uri>.
                Uri uri = Uri.parse(url.split(":",2)[1]);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                detail.activity.startActivity(intent);
                com.drabetro.util.ShareUtils
                        .applyTransition(this.detail.activity, 0);
            }
            //其他链接在内部浏览页打开
            else {
                // Any other URL opens in the in-app browser screen under the extra key vedioUrl.
                tempIntent.setClass(detail.activity,
                        DrabeTroWeiboLinkDetail.class);
                tempIntent.putExtra("vedioUrl", url);
                tempIntent.putExtra("title", "内部跳转");
                detail.activity.startActivity(tempIntent);
                com.drabetro.util.ShareUtils
                        .applyTransition(this.detail.activity, 0);
            }
        }
        return tempString;
    }

    @Override
    public void onPageFinished(WebView view, java.lang.String url) {
        // Setting values 0 to 3 map from small to superbig; any other value leaves the page's
        // default size.
        switch (com.drabetro.util.CommonUtils
                .getTextSizeSetting(this.detail.activity).getFirst()) {
            case 0:
                this.detail.webView.loadUrl("javascript:$.controlFontSize.small()");
                break;
            case 1:
                this.detail.webView.loadUrl("javascript:$.controlFontSize.normal()");
                break;
            case 2:
                this.detail.webView.loadUrl("javascript:$.controlFontSize.big()");
                break;
            case 3:
                this.detail.webView.loadUrl("javascript:$.controlFontSize.superbig()");
                break;
        }
        // Message 3 is sent after every finished page, whatever the font setting.
        com.drabetro.util.CommonUtils.sendMessage(this.detail.handler, 3);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, java.lang.String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, java.lang.String description, java.lang.String failingUrl) {
        if (errorCode < 0) {
            com.drabetro.util.CommonUtils.logMessage("error");
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, java.lang.String url) {
        this.handleUrl(url);
        // Returning true keeps the web view from loading the URL itself, even when handleUrl
        // opened nothing because the device was offline.
        return true;
    }
}
