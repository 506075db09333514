/*
 * A TimerTask that opens the detail screen for a pushed item when the timer fires. It does nothing
 * when modelId is 0.
 */
package com.drabetro.service.zgjdw;

import android.content.Context;
import android.content.Intent;

import com.drabetro.db.DbFacade;
import com.drabetro.model.NewsItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;

import java.util.TimerTask;

public class PushTimerTask extends TimerTask {
	private Context context;
	private Intent intent;
	private int modelId;
	private int contentId;

	public PushTimerTask(Intent intent, Context context, int modelId,
			int contentId) {
		this.context = context;
		this.intent = intent;
		this.modelId = modelId;
		this.contentId = contentId;
	}

	@Override
	public void run() {
		if (modelId != 0) {
			DbFacade.isMessageFlagged(context, 1, contentId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The ids given to the constructor are copied onto the intent as contentid and modelid
			// extras. The stored push info is then reset to an empty NewsItem(0, 0, false) before
			// the detail screen opens.
			intent.putExtra("contentid", contentId);
			intent.putExtra("modelid", modelId);
			CommonUtils.savePushInfo(context, new NewsItem(0, 0, false));
			ShareUtils.openDetail(context, intent, modelId);			
		}
	}
}
