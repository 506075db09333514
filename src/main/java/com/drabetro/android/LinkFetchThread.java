/*
 * Fetches a link article for the detail screen on a worker thread, stores it on the detail object
 * and posts 2 for an empty result or 1 otherwise. Exceptions are printed and also post 2, so the
 * screen leaves its loading state.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

public class LinkFetchThread extends Thread {
	final DrabeTroArticleLinktoDetail detail;
	int type;

	public LinkFetchThread(DrabeTroArticleLinktoDetail detail, int type) {
		this.detail = detail;
		this.type = type;
	}

	@Override
	public void run() {
		try {
			this.detail.article = DrabeTro.getEngine().getEventLiveContent(this.detail.contentId);
			if (CommonUtils.isEmptyValue(this.detail.article)) {
				CommonUtils.sendMessage(this.detail.handler, 2);
			} else {
				CommonUtils.sendMessage(this.detail.handler, 1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			CommonUtils.sendMessage(this.detail.handler, 2);
		}
	}
}
