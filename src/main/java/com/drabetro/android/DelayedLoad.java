/*
 * Selects pager index 1 on the picture news detail, skipping the blank page that
 * NewsPicsPagerAdapter inserts at 0.
 */
package com.drabetro.android;

/**
 * 跳转到第一张图片
 * @ClassName: DelayedLoad
 */
class DelayedLoad implements Runnable {
    DelayedLoad(DrabeTroGroupPicsNewsDetail detail) {
        this.detail = detail;
    }

    final DrabeTroGroupPicsNewsDetail detail;

    @Override
    public void run() {
        detail.picPager.setCurrentItem(1);
    }

}
