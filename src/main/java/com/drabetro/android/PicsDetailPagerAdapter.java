/*
 * Pages a picture group for DrabeTroGroupPicsDetail in a ViewPager, with one inflated PhotoView
 * layout per AlbumImage. The constructor pads the caller's list in place with an empty AlbumImage
 * at each end, so real pictures sit at positions 1 to size-2. Padding pages only hide their
 * spinner. Real pages hand loading to detail.imageLoader with a PicsDetailImageListener tied to
 * that page's spinner. Every page gets a PicsDetailTapListener that asks the detail to toggle its
 * bars. No pager state is saved or restored.
 */
package com.drabetro.android;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.drabetro.model.AlbumImage;
import com.drabetro.photoview.PhotoView;

import java.util.List;

class PicsDetailPagerAdapter extends PagerAdapter {
    /**
     * The list is kept by reference and changed in place, so the caller's list gains the two blank
     * entries, and building a second adapter on it pads it again.
     */
    PicsDetailPagerAdapter(DrabeTroGroupPicsDetail detail, List items) {
        super();
        this.detail = detail;
        this.items = items;
        // 首尾各加一个空白页
        this.items.add(0, new AlbumImage());
        this.items.add(new AlbumImage());
        inflater = detail.getLayoutInflater();
    }

    final DrabeTroGroupPicsDetail detail;
    private LayoutInflater inflater;
    private List<AlbumImage> items;

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    @Override
    public void finishUpdate(View view) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        // The page is inflated with attachToRoot false because it is added to the pager by hand at
        // the end of this method.
        View imageLayout = inflater.inflate(R.layout.news_icon_detail_item, view, false);

        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);

        imageView.setOnPhotoTapListener(new PicsDetailTapListener(this));
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

        AlbumImage item = items.get(position);

        // Positions 0 and size-1 are the blank padding entries: with 3 pictures the list holds 5
        // entries, so pages 0 and 4 load nothing.
        if (position == 0 || position == (items.size() - 1)) {
            spinner.setVisibility(View.GONE);
        } else {
            detail.imageLoader.displayImage(item.getImage(), imageView, detail.options,
                    new PicsDetailImageListener(this, spinner));
        }

        ((ViewPager) view).addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view matches only its own
        // key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }
}
