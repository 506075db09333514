/*
 * Drives the single image viewer from messages, switching between photoView, which shows the
 * image, and actionView, shown when no image can be displayed. Codes 0 and 1 cover a loaded image
 * and a fresh load, and codes 2 and 3 the first and second failure. Codes 4, 5 and 6 show toasts
 * for no network, a save result and a missing image. A first failure retries on a new thread,
 * while a second one gives up.
 */
package com.drabetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drabetro.util.CommonUtils;

class SingleImageHandler extends Handler {
    final DrabeTroSingleImageShow singleImageActivity;

    SingleImageHandler(DrabeTroSingleImageShow singleImageActivity1) {
        singleImageActivity = singleImageActivity1;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress bar is hidden for every code, including the toast-only ones.
        singleImageActivity.progressBar.setVisibility(View.GONE);
        switch (msg.what) {
            case 0: { // 已经加载
                // Even after loading, a null bitmap falls back to actionView instead of leaving an
                // empty photo view.
                if (!CommonUtils.isEmptyValue(singleImageActivity.bitmap)) {
                    singleImageActivity.photoView.setVisibility(View.VISIBLE);
                    singleImageActivity.actionView.setVisibility(View.GONE);
                    singleImageActivity.photoView.setImageBitmap(singleImageActivity.bitmap);
                } else {
                    singleImageActivity.photoView.setVisibility(View.GONE);
                    singleImageActivity.actionView.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1: { // 刚开始加载
                singleImageActivity.photoView.setVisibility(View.VISIBLE);
                singleImageActivity.actionView.setVisibility(View.GONE);
                // showImage loads into photoView, and ImageLoadListener shows the progress bar
                // again when that load starts.
                singleImageActivity.showImage(singleImageActivity.photoView);
                break;
            }
            case 2: { // 第一次失败
                // The retry calls loadImage on a new thread instead of the main thread.
                Thread retryThread = new Thread(new SingleImageRetryRunnable(this));
                retryThread.start();
                break;
            }
            case 3: { // 第二次失败
                singleImageActivity.toast.setText(R.string.no_network);
                singleImageActivity.toast.show();
                singleImageActivity.photoView.setVisibility(View.GONE);
                singleImageActivity.actionView.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                singleImageActivity.toast.setText(R.string.no_network);
                singleImageActivity.toast.show();
                break;
            }
            case 5: {
                // statusMessage is the text SaveImageTask stored after saving the image.
                singleImageActivity.toast.setText(singleImageActivity.statusMessage);
                singleImageActivity.toast.show();
                break;
            }
            case 6: {
                singleImageActivity.toast.setText(R.string.no_image);
                singleImageActivity.toast.show();
                singleImageActivity.photoView.setVisibility(View.GONE);
                singleImageActivity.actionView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }
}
