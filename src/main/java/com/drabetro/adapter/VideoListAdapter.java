/*
 * Backs a paged video list for one category, fetched through getVideoList. loadFirstPage always
 * asks for page 1, and loadNextPage continues from the page counter. Each row is a
 * NewsItemStyleOneVedio bound to a VideoItem, with its title colored by DbFacade's dealt state and
 * its taps sent to a VideoItemClickListener.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.api.DrabeTroApi;
import com.drabetro.cmsview.second.CmsLinearLayout;
import com.drabetro.cmsview.second.NewsItemStyleOneVedio;
import com.drabetro.db.DbFacade;
import com.drabetro.model.BaseModel;
import com.drabetro.model.NewsItem;
import com.drabetro.model.VideoItem;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseListAdapter {

	/** 下一次要加载的页码 */
	private int page = 2;

	boolean rightAligned = true;
	private List<BaseModel> items;
	String title;
	Activity activity;
	DrabeTroApi dataSource;
	int categoryId;
	String contentType;

	public VideoListAdapter(Activity activity, List<BaseModel> items, int categoryId, String contentType, String title) {
		this.items = items;
		this.title = title;
		this.activity = activity;
		this.dataSource = DrabeTro.getEngine();
		this.categoryId = categoryId;
		this.contentType = contentType;
		updateLayoutDirection();
	}

	public NewsItem getItemAt(int position) {
		return (NewsItem) items.get(position);
	}

	@Override
	public List<BaseModel> loadFirstPage(BaseModel parent) {
		return this.dataSource.getVideoList(activity, 1, "", categoryId);
	}

	public void updateLayoutDirection() {
		// Exactly "right" clears rightAligned, and any other value sets it; bindItem receives this
		// flag for every row.
		if ("right".equals(CommonUtils.getAppVersionInfo(this.activity).getThumbAlign())) {
			this.rightAligned = false;
		} else {
			this.rightAligned = true;
		}
	}

	@Override
	public List<BaseModel> loadNextPage(BaseModel parent) {
		List<BaseModel> moreItems = new ArrayList<BaseModel>();
		// Requests the current page and then advances the counter; after requesting page 2 the
		// counter is 3. An empty result sets it back to 2, so that page is asked for again.
		moreItems = this.dataSource.getVideoList(activity, this.page++, "", categoryId);
		if (CommonUtils.isEmptyValue(moreItems) || moreItems.size() == 0) {
			this.page = this.page - 1;
		}

		return moreItems;
	}

	public void setPage(int newPage) {
		this.page = newPage;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VideoItem item = (VideoItem) this.items.get(position);
		// make android video item view
		CmsLinearLayout layout;
		// Only a recycled view of the video row type is reused; any other view is replaced with a
		// new one, so rows of another layout are never rebound.
		if (convertView instanceof NewsItemStyleOneVedio) {
			layout = (NewsItemStyleOneVedio) convertView;
		} else {
			layout = new NewsItemStyleOneVedio(activity);
		}
		layout.bindItem(item, true, true, rightAligned, true, false);

		final TextView textView = layout.getTextView();
		boolean isDealt = DbFacade.isNewsDealt(activity, item.getContentId());
		ThemeHelper.setTextColorByFlag(activity, isDealt, textView);

		// A new listener is created on each bind so it refers to this row's item and title rather
		// than those of a recycled row.
		layout.setOnClickListener(new VideoItemClickListener(this, item, textView));
		convertView = layout;

		return convertView;
	}

}
