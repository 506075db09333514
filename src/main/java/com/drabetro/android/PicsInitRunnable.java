/*
 * Puts the viewer on its first picture: it selects page 0, points pics.picTitle at that image and
 * shows "1/n". pics.picList must hold at least one item.
 */
package com.drabetro.android;

class PicsInitRunnable implements Runnable {

    final DrabeTroWeiboPics pics;

    PicsInitRunnable(DrabeTroWeiboPics aPics) {
        pics = aPics;
    }

    @Override
    public void run() {
        pics.picTitle = pics.picList.get(0).getOriginalUrl();
        pics.viewPager.setCurrentItem(0);
        pics.indexText.setText("1/" + pics.picList.size());
    }
}
