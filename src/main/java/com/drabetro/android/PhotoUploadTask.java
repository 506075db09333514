/*
 * Submits a report with its photos from a worker thread. run filters owner.activity.selectedPhotos
 * and passes the remaining files, with the title, columnViews and extraText, to the engine's
 * submitBaoliaoWithParams. It stores the ApiResult in currentConfig and then posts code 3 to the
 * activity's handler.
 */
package com.drabetro.android;

import com.drabetro.exception.CmsException;
import com.drabetro.exception.HttpStatusException;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.ApiResult;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Background task to upload photos
 *
 */
class PhotoUploadTask implements Runnable {
    private final String userId;
    private final String token;
    private final String title;
    final MainHandler owner;

    PhotoUploadTask(MainHandler activity, String userId, String token, String title) {
        owner = activity;
        this.userId = userId;
        this.token = token;
        this.title = title;
    }

    /**
     * Thread run method
     */
    @Override
    public void run() {
        try {
            List<File> uploadImages = new ArrayList<File>();
            int imagesSize = owner.activity.selectedPhotos.size();
            // Empty paths are skipped, and a file is kept only when its size in MB minus maxCount
            // is at most zero. For example, with maxCount 5 a 4.2 MB file is sent and a 6 MB file
            // is left out.
            for (int i = 0; i < imagesSize; i++) {
                if (!CommonUtils.isEmptyString(owner.activity.selectedPhotos.get(i))) {
                    float fileSize = Float.valueOf(FileBitmapUtils.getFileSizeMb(owner.activity.selectedPhotos.get(i)))
                            - owner.activity.maxCount;
                    if (fileSize <= 0) {
                        File file1 = new File(owner.activity.selectedPhotos.get(i));
                        uploadImages.add(file1);
                    }
                }
            }

            owner.activity.currentConfig = DrabeTro.getEngine().submitBaoliaoWithParams(userId, token, title,
                    owner.activity.columnViews, uploadImages, owner.activity.extraText, null);
            CommonUtils.sendMessage(owner.activity.handler, 3);
        } catch (NoMoreDataException e) {
            e.printStackTrace();
            owner.activity.currentConfig = new ApiResult();
            owner.activity.currentConfig.setMessage(e.getMessage());
            CommonUtils.sendMessage(owner.activity.handler, 3);
        }
    }
}
