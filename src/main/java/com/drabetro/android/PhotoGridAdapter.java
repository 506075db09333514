/*
 * Feeds the owner's displayPhotos list to a grid, one square thumbnail per path. getView reuses a
 * cell view and its PhotoViewHolder when it can, sizes the image square, and loads local files
 * through owner.imageLoader. It then attaches a PhotoClickListener for that position. Entries
 * containing owner.addPlaceholder are left without an image.
 */
package com.drabetro.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class PhotoGridAdapter extends BaseAdapter {
    private Activity activity;
    final DrabeTroBaoLiaoNew owner;
    private int thumbSize;

    public PhotoGridAdapter(DrabeTroBaoLiaoNew b, Activity act) {
        owner = b;
        activity = act;
    }

    @Override
    public int getCount() {
        return owner.displayPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoPath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        // A recycled view already carries its holder as a tag, set when it was first inflated in
        // the branch below.
        if (convertView != null) {
            holder = (PhotoViewHolder) convertView.getTag();
        } else {
            holder = new PhotoViewHolder(owner);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.column_choice_gridview_item, null);
            holder.photoView = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        }

        // thumbSize is computed once and cached: the screen width minus four dm008 gaps, split
        // into three columns. For example, a width of 1080 px with a 12 px dimension gives (1080 -
        // 48) / 3 = 344.
        if (thumbSize == 0) {

            WindowManager wm = (WindowManager) activity
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            Resources r = activity.getResources();
            float px = r.getDimension(R.dimen.dm008);

            thumbSize = (int) ((width - px * 4) / 3);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.photoView
                .getLayoutParams();
        lp.height = thumbSize;
        lp.width = thumbSize;
        holder.photoView.setLayoutParams(lp);
        String photoPath = owner.displayPhotos.get(position);
        // The bitmap is cleared first so a recycled view stops showing an earlier photo, both
        // while the new image loads and when this cell is the placeholder.
        holder.photoView.setImageBitmap(null);
        if (!photoPath.contains(owner.addPlaceholder)) {
            owner.imageLoader.displayImage("file://" + owner.displayPhotos.get(position),
                    holder.photoView, owner.imageOptions);
        }
        convertView.setOnClickListener(new PhotoClickListener(this, position));
        return convertView;
    }

    public String getPhotoPath(int index) {
        return owner.displayPhotos.get(index);
    }
}
