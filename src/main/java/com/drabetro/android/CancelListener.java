/*
 * Maps the chosen option of a photo-source picker onto the owner: key 0 calls
 * launchPhotoSource(true), key 1 calls it with false, and any other key is ignored.
 */
package com.drabetro.android;

import com.drabetro.util.OptionSelectCallback;

class CancelListener implements OptionSelectCallback {
    final DrabeTroBaoLiaoNew owner;

    CancelListener(DrabeTroBaoLiaoNew b) {
        owner = b;
    }

    @Override
    public void onOptionSelected(int key) {
        switch (key) {
            case 0:
                owner.launchPhotoSource(true);
                break;
            case 1:
                owner.launchPhotoSource(false);
                break;
            default:
        }
    }
}
