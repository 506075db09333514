/*
 * Loads the picture named by pics.picTitle off the UI thread. The picture comes from the network
 * when the name contains "http" and from a local file path otherwise. It is converted to
 * pics.bitmap, then message 0 tells PicsHandler to save that bitmap.
 */
package com.drabetro.android;

import android.graphics.drawable.Drawable;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

class PicsLoadThread extends Thread {
    final DrabeTroWeiboPics pics;

    PicsLoadThread(DrabeTroWeiboPics aPics) {
        pics = aPics;
    }

    @Override
    public void run() {
        if (pics.picTitle.contains("http")) {
            pics.defaultDrawable = FileBitmapUtils.loadDrawableFromUrl(pics.picTitle);
        } else {
            pics.defaultDrawable = Drawable.createFromPath(pics.picTitle);
        }
        pics.bitmap = FileBitmapUtils.drawableToBitmap(pics.defaultDrawable);
        CommonUtils.sendMessage(pics.handler, 0);
    }
}
