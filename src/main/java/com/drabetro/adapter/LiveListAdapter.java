/*
 * Adapter of the live list (DrabeTroLives): pages through getLiveList, first page on
 * loadFirstPage and the page after the last loaded on loadNextPage, and shows each VideoNews as a
 * row with its cover, title and summary.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.android.DrabeTro;
import com.drabetro.android.R;
import com.drabetro.api.DrabeTroApi;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.BaseModel;
import com.drabetro.model.VideoNews;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends BaseListAdapter {

	DrabeTroApi dataSource;
	Activity activity;
	private List<BaseModel> items;
	/** 下一次要加载的页码 */
	private int page = 2;

	public LiveListAdapter(Activity activity, List<BaseModel> items) {
		this.activity = activity;
		this.dataSource = DrabeTro.getEngine();
		this.items = items;
	}

	@Override
	public List<BaseModel> loadFirstPage(BaseModel model) throws NoMoreDataException {
		// Page 1 is always requested here, which is why the counter for loadNextPage starts at 2.
		return dataSource.getLiveList(activity, 1, "");
	}

	@Override
	public List<BaseModel> loadNextPage(BaseModel model) throws NoMoreDataException {
		// The post-increment fetches the current page and advances the counter, e.g. page 3 is
		// requested and page becomes 4.
		List<BaseModel> datas = dataSource.getLiveList(activity, page++, "");
		if (CommonUtils.isEmptyValue(datas) || datas.size() == 0) {
			// On an empty result the counter steps back so the same page is asked for next time,
			// and a new empty ArrayList replaces what came back, so this method never returns
			// null.
			page--;
			datas = new ArrayList<BaseModel>();
		}
		return datas;
	}

	/**
	 * Lets the owner reset paging after a refresh, e.g. setPage(2) once page 1 has been reloaded.
	 */
	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoNews live = (VideoNews) items.get(position);
		LiveViewHolder holder;
		// Each row view is inflated once and its child views are cached in a LiveViewHolder tag,
		// so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.lives_list_item, null);
			holder = new LiveViewHolder();
			holder.thumbView = (ImageView) convertView.findViewById(R.id.lives_item_thumb);
			holder.titleView = (TextView) convertView.findViewById(R.id.lives_item_title);
			holder.summaryView = (TextView) convertView.findViewById(R.id.lives_item_summary);
			convertView.setTag(holder);
		} else {
			holder = (LiveViewHolder) convertView.getTag();
		}
		holder.titleView.setText(live.getTitle());
		// Visibility is set on both branches because a recycled row may still carry the GONE state
		// of an earlier item.
		if (CommonUtils.isEmptyString(live.getDescription())) {
			holder.summaryView.setVisibility(View.GONE);
		} else {
			holder.summaryView.setVisibility(View.VISIBLE);
			holder.summaryView.setText(live.getDescription());
		}
		if (CommonUtils.isEmptyString(live.getThumb())) {
			holder.thumbView.setVisibility(View.GONE);
		} else {
			holder.thumbView.setVisibility(View.VISIBLE);
			// The default news background is passed in the image options used for this network
			// image.
			CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), live.getThumb(), holder.thumbView,
					CommonUtils.getImageOptions(R.drawable.news_default_bg));
		}
		return convertView;
	}

	/**
	 * Caches a row's three child views; being static, it holds no reference to the adapter.
	 */
	static class LiveViewHolder {
		ImageView thumbView;
		TextView titleView;
		TextView summaryView;
	}
}
