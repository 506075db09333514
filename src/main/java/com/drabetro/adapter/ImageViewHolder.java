/*
 * View holder for a NewsPageSlidesAdapter row, keeping an image and a text view. The constructor
 * sets only the adapter reference, so the views are assigned afterwards.
 */
package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {
    final NewsPageSlidesAdapter adapter;
    ImageView imageView;
    TextView textView;

    ImageViewHolder(NewsPageSlidesAdapter adapter) {
        this.adapter = adapter;
    }
}
