/*
 * Posted by GroupPicsHandler 100 ms after the adapter is set, to show page 1 once the pager has
 * its pages.
 */
package com.drabetro.android;

class GroupPicsScrollRunnable implements Runnable {
    final GroupPicsHandler handler;

    GroupPicsScrollRunnable(GroupPicsHandler drabeTroGroupPicsHandler) {
        handler = drabeTroGroupPicsHandler;
    }

    @Override
    public void run() {
        handler.detail.pager.setCurrentItem(1);
    }
}
