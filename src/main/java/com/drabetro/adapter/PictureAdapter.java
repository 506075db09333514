/*
 * Feeds a list of ImageInfo pictures, loading each thumbnail URL through the shared image loader
 * into a freshly inflated row. Every row gets a WeiboPicsClickListener built from this adapter.
 */
package com.drabetro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabetro.android.R;
import com.drabetro.model.ImageInfo;
import com.drabetro.util.CommonUtils;

import java.util.ArrayList;

public class PictureAdapter extends BaseAdapter {

	Activity activity;
	ArrayList<ImageInfo> pictures;

	public PictureAdapter(Activity activity,
			ArrayList<ImageInfo> pictures) {
		this.activity = activity;
		this.pictures = pictures;
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside the list.
	 */
	public ImageInfo getPicture(int position) {
		return (ImageInfo) this.pictures.get(position);
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return getPicture(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ImageInfo picture = (ImageInfo) pictures.get(position);
		// The passed-in view is not reused: a new row is inflated on every call, so no view holder
		// is kept.
		view = LayoutInflater.from(activity).inflate(R.layout.weibopicitem,
				null);
		ImageView pictureView = (ImageView) view.findViewById(R.id.image);
		CommonUtils.displayImageByNetwork(CommonUtils.getImageLoader(),
				picture.getThumbUrl(), pictureView,
				CommonUtils.getImageOptions(R.drawable.loading_small));
		view.setOnClickListener(new WeiboPicsClickListener(this));
		return view;
	}
}
