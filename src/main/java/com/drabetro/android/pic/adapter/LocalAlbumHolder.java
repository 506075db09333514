/*
 * Caches a local album row's thumbnail and text views so recycled rows skip lookups.
 */
package com.drabetro.android.pic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LocalAlbumHolder {

  final LocalAlbumAdapter adapter;

  LocalAlbumHolder(LocalAlbumAdapter adapter) {
    this.adapter = adapter;
  }

  ImageView thumbnail;


  TextView label;

  TextView detail;
}
