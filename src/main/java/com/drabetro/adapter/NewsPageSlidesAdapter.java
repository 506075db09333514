/*
 * Feeds a slideshow in which each position gets one ImageView that fills the slide area and loads
 * that item's thumbnail from the network. Views are reused through a SlideViewHolder stored as the
 * view's tag. Every item is cast to ArticleSummary, so the list must hold only that type.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.drabetro.android.R;
import com.drabetro.model.ArticleSummary;
import com.drabetro.model.BaseModel;
import com.drabetro.util.CommonUtils;

import java.util.List;

/**
 * 栏目页顶部幻灯片的Adapter：每条内容显示一张缩略图，铺满幻灯片区
 */
@SuppressWarnings("deprecation")
public class NewsPageSlidesAdapter extends BaseAdapter {
	final Activity activity;
	private final Context context;
	private final List<? extends BaseModel> items;

	public NewsPageSlidesAdapter(Activity activity, Context context, List<? extends BaseModel> items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows as zero slides.
		return items == null ? 0 : items.size();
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
		SlideViewHolder holder;
		if (convertView == null) {
			ImageView imageView = new ImageView(context);
			// FIT_XY stretches the thumbnail to the slide's full width and height without keeping
			// its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			holder = new SlideViewHolder(this);
			holder.imageView = imageView;
			imageView.setTag(holder);
			convertView = imageView;
		} else {
			holder = (SlideViewHolder) convertView.getTag();
		}
		ArticleSummary item = (ArticleSummary) items.get(position);
		// The image is requested again on every bind, including for recycled views, with the large
		// load-failure picture passed in the options.
		CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(), item.getThumb(),
				holder.imageView, CommonUtils.getImageOptions(R.drawable.loadfail_big_default_bg));
		return convertView;
	}
}
