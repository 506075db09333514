/*
 * Moves the pager held by the handler's detail to index 1, the first picture after the blank
 * leading page.
 */
package com.drabetro.android;

/**
 * 图片集跳转到第一页
 */
class ScrollFirstPageTask implements Runnable {
    ScrollFirstPageTask(PicHandler handler) {
        this.handler = handler;
    }

    final PicHandler handler;

    @Override
    public void run() {
        handler.detail.picPager.setCurrentItem(1);
    }

}
