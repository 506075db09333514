/*
 * Handles the OK button of the dialog shown for a page's JavaScript alert; a click only writes a
 * log line and leaves the dialog to close.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class AlertPositiveListener
        implements DialogInterface.OnClickListener {
    final ArticleWebChromeClient chromeClient;

    AlertPositiveListener(ArticleWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        com.drabetro.util.CommonUtils.logMessage("test");
    }
}
