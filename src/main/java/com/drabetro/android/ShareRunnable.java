/*
 * Downloads the image at filePath and saves it under the MD5 of the path plus the path's
 * extension, so "a.jpg" keeps ".jpg". The save result goes into detail.shareText, and code 6 then
 * has the handler toast it.
 */
package com.drabetro.android;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

import java.io.FileNotFoundException;

class ShareRunnable implements Runnable {
    ShareRunnable(DrabeTroGroupPicsNewsDetail detail, String filePath) {
        this.detail = detail;
        this.filePath = filePath;
    }

    final DrabeTroGroupPicsNewsDetail detail;

    private final String filePath;

    @Override
    public void run() {
        try {
            String fileName = CommonUtils.md5(filePath) + FileBitmapUtils.extensionOf(filePath);
            detail.shareText = FileBitmapUtils.saveBitmapToHome(fileName, FileBitmapUtils.downloadBitmap(filePath));
            CommonUtils.sendMessage(detail.handler, 6);
        } catch (FileNotFoundException e) {
            // A FileNotFoundException still sends code 6, so the toast shows the text the caller
            // set before starting this task.
            CommonUtils.sendMessage(detail.handler, 6);
        }
    }
}
