/*
 * Fetches a live item's content by the screen's contentId on a background thread and stores it in
 * liveDetail. It then signals the handler with 1 when the result is non-null, or 2 when it is null
 * or the engine throws NoMoreDataException, the one exception caught here.
 */
package com.drabetro.android;

import com.drabetro.exception.NoMoreDataException;
import com.drabetro.util.CommonUtils;

/**
 * 加载直播详情的后台线程
 */

public class LivesDetailLoadThread extends Thread {

	final DrabeTroLivesDetail livesDetailActivity;
	int mode = 0;

	public LivesDetailLoadThread(DrabeTroLivesDetail livesDetailActivity, int mode) {
		this.livesDetailActivity = livesDetailActivity;
		this.mode = mode;
	}

	@Override
	public void run() {
		try {
			livesDetailActivity.liveDetail = DrabeTro.getEngine().getLiveContent(livesDetailActivity.contentId);
			CommonUtils.sendMessage(livesDetailActivity.handler, livesDetailActivity.liveDetail == null ? 2 : 1);

		} catch (NoMoreDataException e) {
			e.printStackTrace();
			CommonUtils.sendMessage(livesDetailActivity.handler, 2);
		}
	}

}
