/*
 * Fetches an activity's content on a background thread, stores it in the detail screen's
 * actionInfo field, and signals that screen's handler with 1 when content arrived, or 2 when it
 * was empty or the fetch threw.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;

public class ActionDetailLoadThread extends Thread {
	final DrabeTroActionDetail actionDetailActivity;

	public ActionDetailLoadThread(DrabeTroActionDetail actionDetailActivity) {
		this.actionDetailActivity = actionDetailActivity;
	}

	@Override
	public void run() {
		try {
			actionDetailActivity.actionInfo = DrabeTro.getEngine().getActivityContent(actionDetailActivity.contentId);

			if (CommonUtils.isEmptyValue(actionDetailActivity.actionInfo)) {
				CommonUtils.sendMessage(actionDetailActivity.handler, 2);
			} else {
				CommonUtils.sendMessage(actionDetailActivity.handler, 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.sendMessage(actionDetailActivity.handler, 2);
		}
	}
}
