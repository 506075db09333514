/*
 * Background task started by DrabeTroTabActivity that sorts the share platforms through
 * ShareUtils; any exception is printed and the thread ends.
 */
package com.drabetro.android.tab;

import com.drabetro.util.ShareUtils;

class PreloadRunnable implements Runnable {

    final DrabeTroTabActivity activity;

    PreloadRunnable(DrabeTroTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ShareUtils.sortPlatforms(activity.activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
