/*
 * Caches one album row's thumbnail and text views so recycled rows skip lookups.
 */
package com.drabetro.android.pic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumHolder {

  final AlbumAdapter adapter;

  AlbumHolder(AlbumAdapter adapter) {
    this.adapter = adapter;
  }

  ImageView thumbnail;


  TextView label;

  TextView detail;
}
