/*
 * Flips the news picture bars on every tap. When the title bar is visible, it hides the title bar
 * and popup container and shows the bottom bar; otherwise it does the reverse. Only the title
 * bar's visibility is read, so after any tap the bottom bar is the opposite of the other two.
 */
package com.drabetro.android;

import android.view.View;

import com.drabetro.photoview.OnPhotoTapListener;

/**
 * 点击效果监听器
 * @ClassName: NewsPicsTapListener
 */
class NewsPicsTapListener implements OnPhotoTapListener {
    NewsPicsTapListener(NewsPicsPagerAdapter adapter) {
        this.adapter = adapter;
    }

    final NewsPicsPagerAdapter adapter;

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (adapter.detail.titleBar.getVisibility() == View.VISIBLE) {
            adapter.detail.titleBar.setVisibility(View.GONE);
            adapter.detail.popupContainer.setVisibility(View.GONE);
            adapter.detail.bottomBar.setVisibility(View.VISIBLE);
        } else {
            adapter.detail.titleBar.setVisibility(View.VISIBLE);
            adapter.detail.popupContainer.setVisibility(View.VISIBLE);
            adapter.detail.bottomBar.setVisibility(View.GONE);
        }

    }

}
