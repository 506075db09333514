/*
 * Handles the topic load started in onCreate. It stores the SDK topic id in cyanTopicId, which
 * like and submit requests use, resets paging to page 1 and sends code 7 to load the first page of
 * comments. A failure only shows the error text.
 */
package com.drabetro.android.comment;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

class TopicLoadListener implements CyanRequestListener{
	final DrabeTroCyComment host;

	TopicLoadListener(DrabeTroCyComment host) {
		this.host = host;
	}

	public void handleTopicResp(TopicLoadResp resp) {
		host.pageIndex = 1;
		host.cyanTopicId = resp.topic_id;
		CommonUtils.logMessage("topicId" + host.cyanTopicId);
		CommonUtils.sendMessage(host.handler, 7);
	}

	@Override
	public void onRequestFailed(CyanException arg0) {
		ToastUtils.showToastText(host.activity, arg0.error_msg);
	}

	@Override
	public void onRequestSucceeded(Object arg0) {
		handleTopicResp((TopicLoadResp) arg0);
	}

}
