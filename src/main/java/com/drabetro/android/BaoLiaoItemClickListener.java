/*
 * Opens the photo action list when a cell of the DrabeTroBaoLiao image grid is tapped. A filled slot
 * gets the list with a removal entry and an empty slot the plain list. Both send the choice to the
 * activity's photoHandler.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.drabetro.util.CommonUtils;

class BaoLiaoItemClickListener implements AdapterView.OnItemClickListener {
	final DrabeTroBaoLiao activity;

	BaoLiaoItemClickListener(DrabeTroBaoLiao that) {
		activity = that;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped thumbnail and position are stored first because the camera, gallery and
		// remove actions later read itemThumb and selectedIndex.
		activity.itemThumb = (ImageView) view
				.findViewById(R.id.photo_item_thumbnail);
		activity.selectedIndex = position;
		if (!CommonUtils.isEmptyString(activity.imageList.get(position).getUrl())) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					activity.activity);
			dialogBuilder.setTitle(activity.activity.getString(R.string.pick_photo_label)).setItems(
					R.array.photo_picker_with_remove, activity.photoHandler).show();
		} else {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					activity.activity);
			dialogBuilder.setTitle(activity.activity.getString(R.string.pick_photo_label))
					.setItems(R.array.photo_picker, activity.photoHandler)
					.show();
		}
	}
}
