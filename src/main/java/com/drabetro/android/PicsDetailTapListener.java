/*
 * Any tap on a picture page, wherever it lands, asks the picture group detail screen to toggle its
 * bars; the tap coordinates are ignored.
 */
package com.drabetro.android;

import android.view.View;

import com.drabetro.photoview.OnPhotoTapListener;

/**
 * 点击监听器
 * @ClassName: PicsDetailTapListener
 */
class PicsDetailTapListener implements OnPhotoTapListener {
    PicsDetailTapListener(PicsDetailPagerAdapter picsDetailPagerAdapter) {
        this.adapter = picsDetailPagerAdapter;
    }

    final PicsDetailPagerAdapter adapter;

    @Override
    public void onPhotoTap(View view, float x, float y) {
        adapter.detail.toggleBars();
    }

}
