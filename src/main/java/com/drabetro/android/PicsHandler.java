/*
 * Handles the picture viewer's messages on its handler's thread. Code 0 arrives after
 * PicsLoadThread has filled pics.bitmap; it saves that bitmap to the home folder and shows the
 * message returned by the save as a long toast. Code 2 resets the page counter to "1/n".
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ToastUtils;

import java.io.FileNotFoundException;

class PicsHandler extends Handler {
    final DrabeTroWeiboPics pics;

    PicsHandler(DrabeTroWeiboPics aPics) {
        pics = aPics;
    }

    @Override
    public void handleMessage(Message msg) {
        String message = null;
        switch (msg.what) {
            case 0:
                message = pics.activity.getString(R.string.info_save_success);
                String[] tr = pics.picTitle.split("/");
                try {
                    // The file name is the MD5 of pics.picTitle followed by the title's extension,
                    // taken from its last dot when that dot comes after the last '/', else none;
                    // for example, "a/b.jpg" gives md5("a/b.jpg") + ".jpg".
                    message = FileBitmapUtils.saveBitmapToHome(CommonUtils.md5(pics.picTitle) + FileBitmapUtils.extensionOf(pics.picTitle),
                        pics.bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    message = e.getMessage();
                }
                ToastUtils.showLongToastText(pics.activity, message);
                break;
            case 2:
                pics.indexText.setText("1/" + pics.picList.size());
                break;
        }
    }
}
