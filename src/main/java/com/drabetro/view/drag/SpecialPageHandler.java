/*
 * Applies messages from SpecialPageFragment and its refresh and load classes to the page on the
 * handler's thread: network warnings, list redraws, first-page replacement, next-page appends, and
 * building or hiding the header gallery.
 */
package com.drabetro.view.drag;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.model.BaseModel;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ToastUtils;

import java.util.List;

class SpecialPageHandler extends Handler {
	final SpecialPageFragment fragment;

	SpecialPageHandler(SpecialPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 4 shows only the warning and the toast; message 8 also ends both pull indicators
		// and restamps the label.
		case 4:
			fragment.updateStatusView(true);
			ToastUtils.showToastText(fragment.activity,"网络不给力，请稍后重试");
			break;

		case 8:
			fragment.updateStatusView(true);
			ToastUtils.showToastText(fragment.activity,"网络不给力，请稍后重试");
			fragment.refreshListView.onPullDownRefreshComplete();
			fragment.refreshListView.onPullUpRefreshComplete();
			fragment.updateLastUpdatedLabel();
			break;

		// Redraws the list and updates the overlay with showWarn false, so an empty page shows the
		// no-data state.
		case 0:
			fragment.listAdapter.notifyDataSetChanged();
			fragment.updateStatusView(false);
			break;

		// Messages 3 and 2 both rebuild the gallery from galleryItems. Messages 6 and 5 both hide
		// only the gallery box and leave headerView's visibility unchanged.
		case 3:
			fragment.setupGallery();
			break;

		case 6:
			fragment.galleryContainer.setVisibility(View.GONE);
			break;

		case 2:
			fragment.setupGallery();
			break;

		case 5:
			fragment.galleryContainer.setVisibility(View.GONE);
			break;

		// First page replaces listItems; galleryItems are untouched.
		case 0x101:
			if (msg.obj != null) {
				List<BaseModel> current_list = (List<BaseModel>) msg.obj;
				fragment.listItems.clear();
				fragment.listItems.addAll(0, current_list);
				fragment.listAdapter.notifyDataSetChanged();
				fragment.updateStatusView(false);
			}
			break;
		// Next page appends the rows and does not update the overlay.
		case 0x100:

			if (msg.obj != null) {
				// append latter
				List<BaseModel> current_list = (List<BaseModel>) msg.obj;
				fragment.listItems.addAll(current_list);
				fragment.listAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}

	}
};
