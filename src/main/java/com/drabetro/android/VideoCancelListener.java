/*
 * Maps the chosen option onto the owner's video recorder: key 0 calls launchVideoRecorder(true),
 * key 1 calls it with false, and other keys are ignored.
 */
package com.drabetro.android;

import com.drabetro.util.OptionSelectCallback;

class VideoCancelListener implements OptionSelectCallback {
    final DrabeTroBaoLiaoNew owner;

    VideoCancelListener(DrabeTroBaoLiaoNew b) {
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
            default:
        }
    }
}
