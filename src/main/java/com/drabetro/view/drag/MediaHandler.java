/*
 * Applies load results to a MediaListFragment, keyed by message code: 256 appends a page to its
 * items, 257 replaces them, and 0 only redraws the list and hides the empty view. Codes 4 and 8
 * report a network failure with a toast, and 8 also closes both refresh indicators and stamps the
 * refresh time.
 */
package com.drabetro.view.drag;

import android.os.Handler;
import android.os.Message;

import com.drabetro.model.BaseModel;
import com.drabetro.util.CommonUtils;

import java.util.List;

class MediaHandler extends Handler {

	final MediaListFragment fragment;

	MediaHandler(MediaListFragment act) {
		fragment = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 256:
			if (msg.obj != null) {
				List<BaseModel> list = (List<BaseModel>) msg.obj;
				fragment.items.addAll(list);
				fragment.adapter.notifyDataSetChanged();
			}

			break;
		case 257:
			if (msg.obj != null) {
				List<BaseModel> list = (List<BaseModel>) msg.obj;
				fragment.items.clear();
				fragment.items.addAll(0, list);
				fragment.adapter.notifyDataSetChanged();
				// With false, the no-data picture appears only if a full reload brought back an
				// empty list; otherwise the empty view is hidden.
				fragment.showEmptyState(false);
			}

			break;
		case 0:
			fragment.adapter.notifyDataSetChanged();
			fragment.showEmptyState(false);
			break;
		case 4:
			fragment.showEmptyState(true);
			CommonUtils.showLongToast(fragment.activity, "网络不给力，请稍后重试");
			break;
		case 8:
			fragment.showEmptyState(true);
			CommonUtils.showLongToast(fragment.activity, "网络不给力，请稍后重试");
			fragment.refreshListView.onPullDownRefreshComplete();
			fragment.refreshListView.onPullUpRefreshComplete();
			fragment.updateRefreshTime();
		default:
			break;
		}
	}
}
