/*
 * Runnable that sorts the share platforms through ShareUtils, using the outer screen's activity.
 * It prints and swallows any exception, so a failure does not end the thread running it.
 */
package com.drabetro.android;

import com.drabetro.util.ShareUtils;

class PlatformSortTask implements Runnable {

    final DrabeTroActivity activity;

    PlatformSortTask(DrabeTroActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            ShareUtils.sortPlatforms(this.activity.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
