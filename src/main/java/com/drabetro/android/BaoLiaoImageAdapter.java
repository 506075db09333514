/*
 * Grid adapter that reads DrabeTroBaoLiao's imageList directly, so changes to that list appear after
 * notifyDataSetChanged. The position also serves as the item id, and each cell shows a scaled
 * thumbnail of the file named by the slot's URL.
 */
package com.drabetro.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drabetro.model.ShareContent;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

import java.io.File;

class BaoLiaoImageAdapter extends BaseAdapter {
	final DrabeTroBaoLiao activity;
	private Activity context;

	public BaoLiaoImageAdapter(DrabeTroBaoLiao that, Activity mContext) {
		this.activity = that;
		this.context = mContext;
	}

	public ShareContent getItemAt(int position) {
		return this.activity.imageList.get(position);
	}

	@Override
	public int getCount() {
		return this.activity.imageList.size();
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
		ShareContent item = this.activity.imageList.get(position);
		// A new photo_item is inflated on every call and convertView is never reused, so no cell
		// can carry bitmap or placeholder state over from another position.
		convertView = LayoutInflater.from(this.context).inflate(
				R.layout.photo_item, null);
		ImageView thumbView = (ImageView) convertView
				.findViewById(R.id.photo_item_thumbnail);
		ImageView phView = (ImageView) convertView
				.findViewById(R.id.photo_item_placeholder);
		// For a filled slot the placeholder view is shown and the decoded file is scaled to 80 by
		// 60 pixels with filtering. An empty slot hides the placeholder and leaves the thumbnail
		// as the layout defines it.
		if (!CommonUtils.isEmptyString(item.getUrl())) {
			phView.setVisibility(View.VISIBLE);
			thumbView.setImageBitmap(Bitmap.createScaledBitmap(
					FileBitmapUtils.decodeSampledBitmap(new File(item.getUrl())),
					80, 60, true));
		} else {
			phView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
