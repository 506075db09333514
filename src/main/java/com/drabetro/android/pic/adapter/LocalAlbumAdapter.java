/*
 * Binds ImageGroup albums to list rows and reuses views through a LocalAlbumHolder tag. Each label
 * joins the group title, the album_label_text string, the number of items and the
 * album_detail_text string. The thumbnail is the group's in-memory icon.
 */
package com.drabetro.android.pic.adapter;

import com.drabetro.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.android.pic.BaseImageAdapter;
import com.drabetro.d.model.ImageGroup;

public class LocalAlbumAdapter extends BaseImageAdapter<ImageGroup> {

  @Override protected View createItemView(int position, View convertView, ViewGroup parent) {
    LocalAlbumHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.image_browse_item, null);
      holder = new LocalAlbumHolder(this);
      holder.thumbnail = (ImageView) convertView.findViewById(R.id.album_tumbnail);
      holder.label = (TextView) convertView.findViewById(R.id.album_label);
      holder.detail = (TextView) convertView.findViewById(R.id.album_detail);
      convertView.setTag(holder);
    } else {
      holder = (LocalAlbumHolder) convertView.getTag();
    }
    holder.label.setText(items.get(position).getTitle() + context.getString(R.string.album_label_text)
        + items.get(position).getItems().size() + context.getString(R.string.album_detail_text));
    // Groups without an icon get default_img. This also replaces any bitmap left over from a
    // recycled row.
    if (items.get(position).getIcon() != null) {
      holder.thumbnail.setImageBitmap(items.get(position).getIcon());
    } else {
      holder.thumbnail.setImageResource(R.drawable.default_img);
    }
    return convertView;
  }
}
