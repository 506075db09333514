/*
 * Supplies the picture viewer's pages, one PhotoView page for each ImageInfo in the list given to
 * the constructor. Each page is inflated from item_pager_image, and its original-size image is
 * requested through pics.imageLoader with pics.displayOptions. A PicLoadingListener shows and
 * hides that page's spinner. The inflated layout is the page's key object, so isViewFromObject
 * compares views with it and destroyItem removes it from the pager.
 */
package com.drabetro.android;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.drabetro.model.ImageInfo;
import com.drabetro.photoview.PhotoView;

import java.util.List;

class PicsPagerAdapter extends PagerAdapter {

    final DrabeTroWeiboPics pics;

    private List<ImageInfo> images;
    private LayoutInflater inflater;

    /**
     * The raw List parameter is stored as List<ImageInfo> without a check; instantiateItem reads
     * getOriginalUrl from each element.
     */
    PicsPagerAdapter(DrabeTroWeiboPics aPics, List images) {
        pics = aPics;
        this.images = images;
        inflater = pics.getLayoutInflater();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // attachToRoot is false because the page is added to the pager explicitly at index 0
        // before it is returned.
        View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
        PhotoView imageView = (PhotoView)imageLayout.findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar)imageLayout.findViewById(R.id.loading);

        ImageInfo imageInfo = images.get(position);

        // The listener gets this page's own spinner, so each page's progress indicator follows
        // only its own image load.
        pics.imageLoader.displayImage(imageInfo.getOriginalUrl(), imageView, pics.displayOptions, new PicLoadingListener(this, spinner));

        ((ViewPager)view).addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No state is saved, so restoreState has nothing to read and the pages are rebuilt from
     * images.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
