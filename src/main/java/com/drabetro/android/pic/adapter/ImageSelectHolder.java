/*
 * Caches a selection grid cell's thumbnail, mask and check icon for reuse by recycled views.
 */
package com.drabetro.android.pic.adapter;

import android.view.View;
import android.widget.ImageView;

class ImageSelectHolder {

  final ImageSelectAdapter adapter;

  ImageSelectHolder(ImageSelectAdapter adapter) {
    this.adapter = adapter;
  }

  ImageView thumbnail;

  View checkMask;

  ImageView checkIcon;

}
