/*
 * Holds the image view of one grid cell so a recycled cell need not look it up again.
 */
package com.drabetro.android;

import android.widget.ImageView;

class PhotoViewHolder {
    final DrabeTroBaoLiaoNew owner;
    ImageView photoView;

    PhotoViewHolder(DrabeTroBaoLiaoNew b) {
        owner = b;
    }
}
