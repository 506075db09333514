package com.drabetro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageViewHolder {
    final NesPage_imagesAdapter adapter;
    ImageView imageView;
    TextView textView;

    ImageViewHolder(NesPage_imagesAdapter adapter) {
        this.adapter = adapter;
    }
}
