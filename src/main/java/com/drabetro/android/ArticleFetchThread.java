/*
 * Loads an article on a worker thread through DrabeTro.getEngine(), stores it on the shared detail
 * object and caches it with DbFacade. On a normal load the detail's handler then gets message 8
 * for an empty result or 1 for success.
 */
package com.drabetro.android;

import com.drabetro.db.DbFacade;
import com.drabetro.util.CommonUtils;

public class ArticleFetchThread extends Thread {
	final DrabeTroArticaleDetail detail;
	int index;
	boolean refresh;

	public ArticleFetchThread(DrabeTroArticaleDetail detail, int i,
			boolean refresh) {
		this.detail = detail;
		this.index = i;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		try {
			this.detail.article = DrabeTro.getEngine().getArticleContent(this.detail.contentId);
			// A refresh only saves the fetched article again and posts no message.
			if (refresh) {
				DbFacade.saveArticle(this.detail.activity, detail.article);
			} else {
				if (CommonUtils.isEmptyValue(this.detail.article)) {
					CommonUtils
							.sendMessage(this.detail.handler, 8);
					return;
				} else {
					DbFacade.saveArticle(this.detail.activity, detail.article);
					CommonUtils.sendMessage(this.detail.handler, 1);
					return;
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if (!refresh) {
				CommonUtils.sendMessage(this.detail.handler, 8);
			}
		}
	}
}
