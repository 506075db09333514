/*
 * Downloads the viewer's current image off the main thread and saves it under a name built from
 * CommonUtils.md5 of the URL plus the URL's extension. The save result text goes into
 * statusMessage, and message 5 makes SingleImageHandler show it.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

import java.io.FileNotFoundException;

class SaveImageTask implements Runnable {
    final DrabeTroSingleImageShow singleImageActivity;

    SaveImageTask(DrabeTroSingleImageShow singleImageActivity1) {
        singleImageActivity = singleImageActivity1;
    }

    @Override
    public void run() {
        // 保存图片
        try {
            // For a URL ending in "photo.jpg", the name is the md5 value of the full URL followed
            // by ".jpg", cut from the last dot of the last segment (none when it has no dot).
            singleImageActivity.statusMessage = FileBitmapUtils.saveBitmapToHome(CommonUtils.md5(singleImageActivity.imageUrl)
                    + FileBitmapUtils.extensionOf(singleImageActivity.imageUrl), FileBitmapUtils.downloadBitmap(singleImageActivity.imageUrl));
            CommonUtils.sendMessage(singleImageActivity.handler, 5);
        } catch (FileNotFoundException e) {
            // On this failure statusMessage is not updated, so message 5 shows whatever text it
            // held before.
            CommonUtils.sendMessage(singleImageActivity.handler, 5);
        }
    }
}
