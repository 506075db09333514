/*
 * Downloads a picture and saves it on a worker thread. The text returned by saveBitmapToHome is
 * kept in loadingText, and code 6 then makes the handler show it as a toast.
 */
package com.drabetro.android;

import java.io.FileNotFoundException;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

class GroupPicsSaveRunnable implements Runnable {
    final DrabeTroGroupPicsDetail detail;
    private final String path;

    GroupPicsSaveRunnable(DrabeTroGroupPicsDetail drabeTroGroupPicsDetail, String sourcePath) {
        detail = drabeTroGroupPicsDetail;
        path = sourcePath;
    }

    @Override
    public void run() {
        try {
            // name the local image file using the digest of image path.
            detail.loadingText = FileBitmapUtils.saveBitmapToHome(
                            CommonUtils.md5(path) + FileBitmapUtils.extensionOf(path),
                            FileBitmapUtils.downloadBitmap(path));
            CommonUtils.sendMessage(detail.handler, 6);
        } catch (FileNotFoundException e) {
            CommonUtils.sendMessage(detail.handler, 6);
        }
    }
}
