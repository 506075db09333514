/*
 * Maps a video menu choice onto the owner: keys 0 and 1 call launchVideoRecorder with true and
 * false, and unknown keys do nothing.
 */
package com.drabetro.android;

import com.drabetro.util.OptionSelectCallback;

class VideoConfirmListener implements OptionSelectCallback {
    final DrabeTroBaoLiaoNew owner;

    VideoConfirmListener(DrabeTroBaoLiaoNew b) {
        owner = b;
    }

    @Override
    public void onOptionSelected(int key) {
        switch (key) {
            case 0:
                owner.launchVideoRecorder(true);
                break;
            case 1:
                owner.launchVideoRecorder(false);
                break;
            // Key 2 drops the chosen video by clearing videoItems and resetting the preview to an
            // empty image on the gray album background.
            case 2:
                owner.videoItems.clear();
                owner.videoPreview.setImageBitmap(null);
                owner.videoPreview.setBackgroundResource(R.drawable.album_gray_bg);
                break;
            default:
        }
    }
}
