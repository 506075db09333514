/*
 * Backs a picture list with a LinkedList of PhotoNews that callers fill with appendItems and empty
 * with clearItems. Images go through the shared Universal Image Loader instance, using options
 * built once in the constructor. getView reuses a holder from the row tag and passes the photo's
 * width and height to the ScaleImageView before loading. It also attaches a PictureClickListener
 * that carries the row position.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.model.PhotoNews;
import com.drabetro.picture.pull.ScaleImageView;
import com.drabetro.picture.view.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.LinkedList;
import java.util.List;

public class PictureListAdapter extends BaseAdapter {
	private DisplayImageOptions options;
	private ImageLoader imageLoader = null;
	LinkedList<PhotoNews> items;
	Activity activity;

	public PictureListAdapter(Activity activity, XListView view) {
		this.items = new LinkedList<PhotoNews>();
		this.activity = activity;
		initDisplay();
	}

	private void initDisplay() {

		// bg02 is shown for empty URIs and failed loads; images are cached in memory and on disc,
		// scaled EXACTLY and decoded as RGB_565, which uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg02)
				.showImageOnFail(R.drawable.bg02).resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		imageLoader = ImageLoader.getInstance();

	}

	public void clearItems() {
		this.items.clear();
	}

	public void appendItems(List<PhotoNews> newItems) {
		// No notifyDataSetChanged call is made here, so the list redraws only when one is made
		// elsewhere.
		this.items.addAll(newItems);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// LinkedList.get walks the list, so each lookup costs time in proportion to the position.
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhotoNews article = (PhotoNews) this.items.get(position);

		PictureItemHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.xlistview_item, null);
			holder = new PictureItemHolder(this);
			holder.thumbnail = (ScaleImageView) convertView
					.findViewById(R.id.img);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (PictureItemHolder) convertView.getTag();
		}

		// The photo's stated dimensions are given to the view before the image load begins.
		holder.thumbnail.setImageWidth(article.getWidth());
		holder.thumbnail.setImageHeight(article.getHeight());

		// A new listener on each bind keeps the click tied to this row's current position after
		// recycling.
		holder.thumbnail.setOnClickListener(new PictureClickListener(this,	position));
		holder.titleView.setText(article.getTitle());
		imageLoader.displayImage(article.getThumb(), holder.thumbnail, options);
		return convertView;
	}

}
