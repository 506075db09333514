/*
 * Loads a link's content on a background thread into the detail screen's newsItem field. It
 * signals the handler with 1 when content arrived, 2 when it was empty, and 4 when the fetch
 * threw.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

/**
 * 加载链接详情的后台线程
 */
public class DetailLoadThread extends Thread {

	final DrabeTroLinktoDetail detailActivity;
	int mode = 0;

	public DetailLoadThread(DrabeTroLinktoDetail detailActivity, int mode) {
		this.detailActivity = detailActivity;
		this.mode = mode;
	}

	@Override
	public void run() {
		try {
			detailActivity.newsItem = DrabeTro.getEngine().getLinkContent(detailActivity.contentId);

			if (CommonUtils.isEmptyValue(detailActivity.newsItem)) {
				CommonUtils.sendMessage(detailActivity.handler, 2);
			} else {
				CommonUtils.sendMessage(detailActivity.handler, 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.sendMessage(detailActivity.handler, 4);
		}
	}

}
