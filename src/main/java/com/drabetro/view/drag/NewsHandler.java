/*
 * Applies slide and news load results to a NewsListFragment, keyed by message code. Codes 2 and 3
 * rebuild the slide gallery, and 2 first takes the slides from the fragment's last network
 * response. Codes 256 and 257 append or replace the news items, and 0 refreshes header visibility
 * and the list. Codes 5 and 6 hide the slide header. Codes 4, 7 and 8 report a network failure,
 * and 8 also ends both refresh indicators.
 */
package com.drabetro.view.drag;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.android.R;
import com.drabetro.model.BaseModel;
import com.drabetro.model.ContentItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

import java.util.List;

class NewsHandler extends Handler {

	final NewsListFragment fragment;

	NewsHandler(NewsListFragment act) {
		fragment = act;
	}

	@Override
	public void handleMessage(Message msg) {
		ContentItem currentItem;

		switch (msg.what) {
		case 2:
			// Relies on loadNews having stored the response before posting 2.
			fragment.slides = fragment.response.getItems();
			fragment.setupSlides();

			fragment.onSlidesUpdated();
			break;
		case 3:
			fragment.setupSlides();
			fragment.onSlidesUpdated();
			break;
		case 256:
			if (msg.obj != null) {
				List<BaseModel> list = (List<BaseModel>) msg.obj;
				fragment.newsItems.addAll(list);
				fragment.listAdapter.notifyDataSetChanged();
			}

			break;
		case 257:
			if (msg.obj != null) {
				List<BaseModel> list = (List<BaseModel>) msg.obj;
				fragment.newsItems.clear();
				fragment.newsItems.addAll(0, list);
				fragment.listAdapter.notifyDataSetChanged();
				fragment.showEmptyState(false);
			}

			break;
		case 0:
			fragment.updateSlideVisibility();
			fragment.listAdapter.notifyDataSetChanged();
			fragment.showEmptyState(false);
			break;
		case 4:
			// Unlike 7 and 8, code 4 shows the failure picture whatever the lists hold.
			ThemeHelper.showImageState(fragment.emptyLayout, fragment.statusText, fragment.statusImage,
					fragment.progressBar, R.drawable.network_error, R.string.tips_network_failure);
			CommonUtils.showLongToast(fragment.activity, "网络不给力，请稍后重试");
			break;
		case 5:
			fragment.headerLayout.setVisibility(View.GONE);
			break;
		case 6:
			fragment.headerLayout.setVisibility(View.GONE);
			break;
		case 7:
			CommonUtils.showLongToast(fragment.activity, "网络不给力，请稍后重试");
			fragment.showEmptyState(true);
			break;
		case 8:
			CommonUtils.showLongToast(fragment.activity, "网络不给力，请稍后重试");
			fragment.showEmptyState(true);
			fragment.refreshListView.onPullDownRefreshComplete();
			fragment.refreshListView.onPullUpRefreshComplete();
			fragment.updateRefreshTime();

			break;
		case 259:
			// currentSlide must index into slides, or get throws IndexOutOfBoundsException.
			fragment.gallery.setSelection(fragment.currentSlide);
			currentItem = fragment.slides.get(fragment.currentSlide);

			fragment.pageIndicator.setCurrentPage(fragment.currentSlide);
			fragment.titleText.setText(currentItem.getTitle());

			break;
		default:
			break;
		}
	}
}
