/*
 * Confirmation handler that removes the image at selectedIndex. The thumbnail goes back to the
 * add-photo drawable, the entry's URL is cleared, the entry is removed from the list and the grid
 * is refreshed.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class RemoveImageListener implements DialogInterface.OnClickListener {
	final ImagePickListener picker;

	RemoveImageListener(ImagePickListener that) {
		picker = that;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		picker.activity.itemThumb.setBackgroundResource(R.drawable.add_photo);
		picker.activity.imageList.get(picker.activity.selectedIndex).setUrl("");
		picker.activity.imageList.remove(picker.activity.selectedIndex);
		picker.activity.imageAdapter.notifyDataSetChanged();
	}
}
