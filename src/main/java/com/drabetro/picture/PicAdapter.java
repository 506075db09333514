/*
 * Adapter that builds one picture card per PhotoNews item for InfosListLayout. getView tags the
 * card with its item and its height and width, and shows the loading spinner. It then sets the
 * image from the network, from a stored copy when offline, or from a local file path. It also
 * attaches click and touch listeners. Only getCount and getView carry data: getItem always returns
 * null and getItemId always 0.
 */
package com.drabetro.picture;

import com.drabetro.android.R;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabetro.db.PicDBHelper;
import com.drabetro.model.PhotoNews;
import com.drabetro.model.ShareContent;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ImageBinder;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PicAdapter extends BaseAdapter {

	public List<PhotoNews> items;
	public ContentActivity activity;

	public DrawableCache cache;

	public PicAdapter(Context context, List<PhotoNews> list) {
		this.items = list;
		this.activity = (ContentActivity) context;
		cache = new DrawableCache();
	}

	public Map<String, Object> getInfo(int pos) {
		return null;
	}

	public void setItems(List<PhotoNews> list) {
		this.items = list;
	}

	@Override
	public int getCount() {
		// items must be non-null, and PageLoadTask only builds an adapter when the holder has
		// items.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.list_item, null);
		}

		PhotoNews item = items.get(position);
		String url = item.getThumb();

		// The untagged slot holds the item itself. ImageLoaderThread reads it back as a PhotoNews
		// to get the URL, and the keyed slots give InfosListLayout the size.
		view.setTag(item);
		view.setTag(R.dimen.view_height, item.getHeight());
		view.setTag(R.dimen.view_width, item.getWidth());
		final InfoImageView imageView = (InfoImageView) view.findViewById(R.id.info_item_pic);
		imageView.setTag(url);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(new ItemClickListener(this, item));

		TextView imageTitle = (TextView) view.findViewById(R.id.ImageTitle);
		imageTitle.setText(item.getTitle());

		final ImageView fadeView = (ImageView) view.findViewById(R.id.hint);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_thumb);
		ProgressBar loadingBar = (ProgressBar) view.findViewById(R.id.pic_loading);
		// A visible spinner tells ImageLoaderThread that this card still needs its bitmap.
		loadingBar.setVisibility(View.VISIBLE);
		Display display = activity.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);

		
			if (!CommonUtils.isEmptyString(item.getThumb())) {
				imageView.setVisibility(View.VISIBLE);
				// URLs containing "http" are network images, and anything else is treated as a
				// local file path.
				if (item.getThumb().contains("http")) {
					if (CommonUtils.isNetworkAvailable(this.activity)) {
						ImageBinder.bindImage(this.activity, item, imageView, this.activity);
					} else {
						// Offline: fall back to the locally stored copy
						PicDBHelper db = new PicDBHelper(this.activity);
						ShareContent sc = db.getPicByUrl(item.getThumb());
						if (!CommonUtils.isEmptyValue(sc)) {
						if (!CommonUtils.isEmptyString(sc.getUrl())) {
							File f = new File(sc.getUrl());
							imageView.setImageBitmap(FileBitmapUtils.decodeSampledBitmap(f));
							}
						}
					}
				} else {
					File f = new File(item.getThumb());
					imageView.setImageBitmap(FileBitmapUtils.decodeSampledBitmap(f));
				}
			}
		

		// The touch listener gets the hint view and card, which are used for the press fade.
		linearLayout.setOnTouchListener(new ItemTouchListener(this, fadeView, view));

		return view;
	}

}
