/*
 * Caches a grid cell's thumbnail, selection mask and check icon for recycled views.
 */
package com.drabetro.android.pic.adapter;

import android.view.View;
import android.widget.ImageView;

class ImageHolder {

  final ImageAdapter adapter;

  ImageHolder(ImageAdapter adapter) {
    this.adapter = adapter;
  }

  ImageView thumbnail;

  View checkMask;

  ImageView checkIcon;

}
