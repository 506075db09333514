/*
 * Handles a tap on one cell of the photo grid: it either opens a preview of the selected photos
 * or, for the trailing add cell, asks the owner to show its photo-pick dialog.
 */
package com.drabetro.android;

import android.content.Intent;
import android.view.View;

import com.drabetro.android.pic.PicPreviewActivity;
import com.drabetro.util.ShareUtils;

class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    private final int position;

    PhotoClickListener(PhotoGridAdapter a, int pos) {
        adapter = a;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // A cell counts as the add cell only if its path ends with owner.addPlaceholder and it is
        // the last entry of displayPhotos. Any other cell opens PicPreviewActivity with request
        // code 104.
        if (!adapter.owner.displayPhotos.get(position).endsWith(
                adapter.owner.addPlaceholder)
                || position != adapter.owner.displayPhotos
                .size() - 1) {
            Intent in = new Intent(adapter.owner.activity,
                    PicPreviewActivity.class);
            in.putStringArrayListExtra("photoList",
                    adapter.owner.selectedPhotos);
            // The index extra is the position modulo 300, so position 2 is sent as 2.
            in.putExtra("index", position % 300);
            in.putExtra("isFromNewsBrokeEdit", true);
            if (adapter.owner.isTab) {
                adapter.owner.getParent().startActivityForResult(
                        in, 104);
            } else {
                adapter.owner.startActivityForResult(in, 104);
            }
            ShareUtils.applyTransition(adapter.owner.activity, 0);
        } else {
            adapter.owner.showPhotoPickDialog(false);
        }
    }
}
