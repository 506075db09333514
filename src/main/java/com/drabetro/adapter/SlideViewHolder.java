/*
 * View holder for a NewsPageSlidesAdapter slide, keeping the adapter and one image view set after
 * construction.
 */
package com.drabetro.adapter;

import android.widget.ImageView;

class SlideViewHolder {
    final NewsPageSlidesAdapter adapter;
    ImageView imageView;

    SlideViewHolder(NewsPageSlidesAdapter adapter) {
        this.adapter = adapter;
    }
}
