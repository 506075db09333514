/*
 * Toggles the shared enabled flag on the detail screen as the article web view scrolls. The flag
 * is cleared while scrolling down and set while scrolling up or resting. It is forced back on
 * within five pixels of either end of the content.
 */
package com.drabetro.android;

class ArticleScrollListener
        implements com.drabetro.view.ArticleWebView.OnScrollChangedCallback {
    final DrabeTroArticaleDetail detail;

    ArticleScrollListener(DrabeTroArticaleDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onScroll(int dx, int dy) {
        // A dy of zero falls through to the else branch, so it also sets the flag.
        if (dy > 0) {
            if (this.detail.enabled) {
                this.detail.enabled = false;
            }
        } else if (!this.detail.enabled) {
            this.detail.enabled = true;
        }
        // Content height is in CSS pixels, so it is scaled to screen pixels before being compared
        // with the visible bottom edge.
        float f = this.detail.webView.getContentHeight() * this.detail.webView.getScale();
        float f1 = this.detail.webView.getHeight() + this.detail.webView.getScrollY();
        System.out.println("webViewContentHeight=" + f);
        // at the bottom or the top of the content the flag is set again
        if (f - f1 < 5.0F) {
            if (!this.detail.enabled) {
                this.detail.enabled = true;
            }
        } else if ((this.detail.webView.getScrollY() < 5) &&
                (!this.detail.enabled)) {
            this.detail.enabled = true;
        }
    }
}
