/*
 * Dialog button handler that sends message 5, the same reset the view's handler performs when
 * playback completes.
 */
package com.drabetro.android.pic;

import android.content.DialogInterface;

import com.drabetro.util.CommonUtils;

class ReplayClickListener implements DialogInterface.OnClickListener {

    final VideoDetailView view;

    ReplayClickListener(VideoDetailView param) {
        view = param;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        CommonUtils.sendMessage(view.handler, 5);
    }
}
