/*
 * Applies messages posted by CategoryListFragment, its refresh listener and CategoryLoadTask to
 * the fragment on the handler's thread, so items and the adapter are changed there and not on the
 * load thread.
 */
package com.drabetro.view.drag;

import android.os.Handler;
import android.os.Message;

import com.drabetro.model.BaseModel;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;

import java.util.List;

class CategoryListHandler extends Handler {
	final CategoryListFragment fragment;

	CategoryListHandler(CategoryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Puts the network warning on the status overlay and shows a toast; the pull indicators
		// are left as they are.
		case 4:
			fragment.updateStatusView(true);
			ToastUtils.showToastText(fragment.activity,"网络不给力，请稍后重试");
			break;

		// Same warning, but it also ends both pull indicators and restamps the label, since in
		// this case no load task runs to finish them.
		case 8:
			fragment.updateStatusView(true);
			ToastUtils.showToastText(fragment.activity,"网络不给力，请稍后重试");
			fragment.refreshListView.onPullDownRefreshComplete();
			fragment.refreshListView.onPullUpRefreshComplete();
			fragment.updateLastUpdatedLabel();
			break;

		case 0:
			fragment.adapter.notifyDataSetChanged();
			fragment.updateStatusView(false);
			break;

		// First page: replaces items with the new list, so the rows loaded from the cache are
		// dropped.
		case 0x101:
			if (msg.obj != null) {
				List<BaseModel> current_list = (List<BaseModel>) msg.obj;
				fragment.items.clear();
				fragment.items.addAll(0, current_list);
				fragment.adapter.notifyDataSetChanged();
				fragment.updateStatusView(false);
			}
			break;
		// Next page: appends the rows without touching the status overlay.
		case 0x100:

			if (msg.obj != null) {
				// append latter
				List<BaseModel> current_list = (List<BaseModel>) msg.obj;
				fragment.items.addAll(current_list);
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}

	}
};
