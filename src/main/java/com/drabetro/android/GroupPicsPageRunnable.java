/*
 * Moves the picture pager to page 1, the first page after the one that closes the screen.
 */
package com.drabetro.android;

class GroupPicsPageRunnable implements Runnable {
    final DrabeTroGroupPicsDetail detail;

    GroupPicsPageRunnable(DrabeTroGroupPicsDetail drabeTroGroupPicsDetail) {
        detail = drabeTroGroupPicsDetail;
    }

    @Override
    public void run() {
        detail.pager.setCurrentItem(1);
    }
}
