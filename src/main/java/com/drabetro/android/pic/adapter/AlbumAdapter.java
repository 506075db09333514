/*
 * Binds AlbumInfo entries to list rows and reuses row views through an AlbumHolder kept as the
 * view tag. Each row shows the album's thumbnail, loaded from its local path, and a label built
 * from the album name and its image count.
 */
package com.drabetro.android.pic.adapter;

import com.drabetro.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.android.pic.BaseImageAdapter;
import com.drabetro.android.pic.ImageOptions;
import com.drabetro.android.pic.model.AlbumInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class AlbumAdapter extends BaseImageAdapter<AlbumInfo> {

  /**
   * Display preset taken from ImageOptions and used for the one thumbnail load in this adapter.
   */
  private DisplayImageOptions options = ImageOptions.getImageOptions(1);

  @Override protected View createItemView(int position, View convertView, ViewGroup parent) {
    AlbumHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.image_browse_item, null);
      holder = new AlbumHolder(this);
      holder.thumbnail = (ImageView) convertView.findViewById(R.id.album_tumbnail);
      holder.label = (TextView) convertView.findViewById(R.id.album_label);
      holder.detail = (TextView) convertView.findViewById(R.id.album_detail);
      convertView.setTag(holder);
    } else {
      holder = (AlbumHolder) convertView.getTag();
    }
    imageLoader.displayImage("file://" + items.get(position).getPath(), holder.thumbnail, options);
    // For an album named Camera with 3 images, the text is Camera, then the album_label_text
    // string, then 3, then the album_detail_text string.
    holder.label.setText(items.get(position).getName()
        + context.getString(R.string.album_label_text)
        + items.get(position).getImages().size()
        + context.getString(R.string.album_detail_text));
    return convertView;
  }
}
