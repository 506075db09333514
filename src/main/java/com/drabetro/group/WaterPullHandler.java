/*
 * UI-thread side of the waterfall. Message 2: the first pictures are in items, so the columns are
 * built (once) and the scroll listener attached. Message 3: nothing to show, the retry image stays.
 * Message 4: a later page arrived and is laid out under the others. Message 5: the fetch failed.
 * Message 6: the server has no more pictures.
 */
package com.drabetro.group;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.drabetro.android.R;

class WaterPullHandler extends Handler {

	final WaterPullActivity activity;

	WaterPullHandler(WaterPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.dismissLoadingDialog();
			activity.retryView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.VISIBLE);
			if (activity.columns == null) {
				activity.initColumns();
			}
			// The column container is the scroll view's child now, so the touch listener and
			// the stop check can be installed.
			activity.scrollView.getView();
			activity.scrollView.setOnScrollListener(activity.loader);
			break;
		case 3:
			activity.dismissLoadingDialog();
			activity.progressBar.setVisibility(View.GONE);
			if (activity.columns == null) {
				activity.retryView.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			activity.isLoadingMore = false;
			activity.loadItems(++activity.startPage, activity.pageSize);
			break;
		case 5:
			activity.isLoadingMore = false;
			activity.dismissLoadingDialog();
			activity.progressBar.setVisibility(View.GONE);
			if (activity.columns == null) {
				activity.retryView.setVisibility(View.VISIBLE);
			}
			Toast.makeText(activity, activity.getString(R.string.has_no_network), Toast.LENGTH_SHORT).show();
			break;
		case 6:
			activity.isLoadingMore = false;
			Toast.makeText(activity, activity.getString(R.string.group_no_more), Toast.LENGTH_SHORT).show();
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
