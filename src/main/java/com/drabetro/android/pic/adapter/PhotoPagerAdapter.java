/*
 * Pages a list of image locations as zoomable PhotoViews, one per page. Each page shows
 * image_loading until the image loader fills it in using an ImageOptions preset. setUrls swaps the
 * list, and because getItemPosition reports every page as gone, all live pages are rebuilt.
 */
package com.drabetro.android.pic.adapter;

import com.drabetro.android.R;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.android.pic.ImageOptions;
import com.drabetro.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

  private List<String> urls;

  private ImageLoader imageLoader;

  private DisplayImageOptions options;

  public PhotoPagerAdapter(List<String> list) {
    this.urls = list;
    this.imageLoader = ImageLoader.getInstance();
    this.options = ImageOptions.getImageOptions(2);
  }

  public void setUrls(List<String> list) {
    this.urls = list;
    this.notifyDataSetChanged();
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override public int getCount() {
    return urls.size();
  }

  @Override public int getItemPosition(Object object) {
    // POSITION_NONE makes ViewPager destroy and recreate its pages on notifyDataSetChanged, so a
    // new list actually appears.
    return POSITION_NONE;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    PhotoView photoView = new PhotoView(container.getContext());
    photoView.setImageResource(R.drawable.image_loading);

    if (urls.get(position).startsWith("http://") || urls.get(position).startsWith("https://")
        || urls.get(position).startsWith("www.")) {
      imageLoader.displayImage(urls.get(position), photoView, options);
    } else {
      imageLoader.displayImage("file://" + urls.get(position), photoView, options);
    }
    container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    return photoView;
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the page view itself, so an identity check is enough.
    return view == object;
  }
}
