/*
 * A WebView that, after its own scroll handling, reports each scroll step to an optional callback
 * as the change in x and y.
 */
package com.drabetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 正文WebView：滚动时把本次滚动的距离告诉监听者
 */
public class ArticleWebView extends WebView {

	/** 滚动回调，参数为横向与纵向的滚动量 */
	public interface OnScrollChangedCallback {
		void onScroll(int dx, int dy);
	}

	private OnScrollChangedCallback onScrollChangedCallback;

	public ArticleWebView(Context context) {
		super(context);
	}

	public ArticleWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArticleWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedCallback != null) {
			// Deltas are new minus old: scrolling from top 100 to 140 gives dy 40, and scrolling
			// back up gives a negative dy.
			onScrollChangedCallback.onScroll(l - oldl, t - oldt);
		}
	}

	public OnScrollChangedCallback getOnScrollChangedCallback() {
		return onScrollChangedCallback;
	}

	public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
		onScrollChangedCallback = callback;
	}
}
