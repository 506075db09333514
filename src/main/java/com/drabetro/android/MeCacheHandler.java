/*
 * Main-thread handler for the profile screen that turns numbered messages from background tasks
 * into UI updates. Messages 1 and 2 follow UploadPhotoTask's saved and empty-reply paths; 1 also
 * refreshes the user info. Message 5 follows MeCacheClearTask and message 6 follows
 * CacheSizeCalculator, which stores the total in cachedSizeMb before posting. Notices go through
 * CommonUtils.showLongToast.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

import java.io.File;

class MeCacheHandler extends Handler {
    final DrabeTroMe meActivity;
    MeCacheHandler(DrabeTroMe me) {
        meActivity = me;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                CommonUtils.showLongToast(meActivity.activity,
                        meActivity.activity.getString(R.string.UpLoadHeadImageSuccess));
                meActivity.refreshUserInfo();
                break;
            case 2:
                CommonUtils.showLongToast(meActivity.activity,
                        meActivity.activity.getString(R.string.UpLoadHeadImagefaliure));
                break;
            case 3:
                meActivity.refreshUserInfo();
                break;
            case 4:
                CommonUtils.showLongToast(meActivity.activity, meActivity.getString(R.string.net_isnot_response));
                break;
            case 5:
                // After the clear task runs, the app root path is deleted here as well. A
                // directory goes through CommonUtils.deleteDirectory and a plain file through
                // File.delete. If nothing exists at the path, no label change and no toast happen.
                File file = new File(FileBitmapUtils.getAppRootDir());
                if (file.exists()) {
                    // 如果是文件夹那就清理这个文件夹里面的文件
                    if (file.isDirectory()) {
                        if (CommonUtils.deleteDirectory(file)) {
                            // The size label is reset to 0.0M only when the deletion reports
                            // success. A failure keeps the old size and sets the other toast text.
                            meActivity.cacheSizeText.setText("0.0M");
                            meActivity.toast.setText(R.string.clearChacheSuccess);
                        } else {
                            meActivity.toast.setText(R.string.clearChacheFail);
                        }
                        meActivity.toast.show();
                    } else {
                        // 如果是文件，那就把文件删除
                        if (file.delete()) {
                            meActivity.cacheSizeText.setText("0.0M");
                            meActivity.toast.setText(R.string.clearChacheSuccess);
                        } else {
                            meActivity.toast.setText(R.string.clearChacheFail);
                        }

                        meActivity.toast.show();
                    }
                }

                break;
            case 6:
                // Reads the total that CacheSizeCalculator stored in cachedSizeMb before posting
                // 6, rounds it to one decimal and appends M.
                meActivity.cacheSizeText.setText(FileBitmapUtils.roundOneDecimal(meActivity.cachedSizeMb) + "M");
                break;
            default:
                break;
        }
    }
}
