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
            String fileName = path.substring(path.lastIndexOf('/') + 1);
            int dot = fileName.lastIndexOf('.');
            detail.loadingText = FileBitmapUtils.saveBitmapToHome(
                            CommonUtils.md5(path) + (dot >= 0 ? fileName.substring(dot) : ""),
                            FileBitmapUtils.downloadBitmap(path));
            CommonUtils.sendMessage(detail.handler, 6);
        } catch (FileNotFoundException e) {
            CommonUtils.sendMessage(detail.handler, 6);
        }
    }
}
