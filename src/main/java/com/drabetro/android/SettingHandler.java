/*
 * Applies the results of the settings screen's background work on the main thread, keyed by
 * message code. Code 0 shows the chosen avatar, 1 and 2 report the avatar upload outcome, and 3
 * refreshes login state. Code 4 reports no network, 5 deletes the app root directory after a cache
 * clear, and 6 shows the measured cache size. AvatarUploadTask, CacheClearTask and CacheSizeTask
 * post codes 1 or 2, 5 and 6.
 */
package com.drabetro.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

import java.io.File;

class SettingHandler extends Handler {
    final DrabeTroSetting settingActivity;

    SettingHandler(DrabeTroSetting settingActivity1) {
        settingActivity = settingActivity1;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // Decodes the file at configInfo's image path and scales it to an 80 by 80 bitmap
                // for avatarView.
                Bitmap bitmap = FileBitmapUtils.decodeSampledBitmap(
                        new File(settingActivity.configInfo.getUrl()));
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                settingActivity.avatarView.setImageBitmap(scaled);
                break;
            }
            case 1: {
                CommonUtils.showLongToast(settingActivity.activity, settingActivity.activity.getString(R.string.avatar_save_ok));
                // A successful upload also refreshes login state, since AvatarUploadTask saves the
                // returned user info before posting 1.
                settingActivity.refreshLoginState();
                break;
            }
            case 2: {
                CommonUtils.showLongToast(settingActivity.activity, settingActivity.activity.getString(R.string.avatar_save_failed));
                break;
            }
            case 3: {
                settingActivity.refreshLoginState();
                break;
            }
            case 4: {
                CommonUtils.showLongToast(settingActivity.activity, settingActivity.getString(R.string.no_network));
                break;
            }
            case 5: {
                // Runs after CacheClearTask has called clearAllCache; this step additionally
                // removes the app root directory.
                File cacheDir = new File(FileBitmapUtils.getAppRootDir());
                // If the root path no longer exists, no toast is shown and the size label keeps
                // its old value.
                if (cacheDir.exists()) {
                    if (cacheDir.isDirectory()) {
                        // A directory needs deleteDirectory to remove its contents, while a plain
                        // file is deleted directly below; either way success resets the label to
                        // "0.0M".
                        boolean deleted = CommonUtils.deleteDirectory(cacheDir);
                        if (deleted) {
                            settingActivity.cacheSizeText.setText("0.0M");
                            settingActivity.toast.setText(R.string.cache_clear_ok);
                        } else {
                            settingActivity.toast.setText(R.string.cache_clear_failed);
                        }
                        settingActivity.toast.show();
                    } else {
                        boolean deleted = cacheDir.delete();
                        if (deleted) {
                            settingActivity.cacheSizeText.setText("0.0M");
                            settingActivity.toast.setText(R.string.cache_clear_ok);
                        } else {
                            settingActivity.toast.setText(R.string.cache_clear_failed);
                        }
                        settingActivity.toast.show();
                    }
                }
                break;
            }
            case 6: {
                // ratio holds the summed size in megabytes written by CacheSizeTask, formatted by
                // roundOneDecimal with an "M" suffix.
                settingActivity.cacheSizeText.setText(FileBitmapUtils.roundOneDecimal(settingActivity.ratio) + "M");
                break;
            }
            default:
                break;
        }
    }
}
