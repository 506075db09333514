/*
 * Shows a swipeable pager of images and tracks which page is current. setUrls keeps its own copy
 * of the list and hands it to the PhotoPagerAdapter once loadData has built it. Until then the
 * list and index are held here and applied in loadData. Each page change updates currentIndex and
 * reports the position and the list to a UrlPageListener.
 */
package com.drabetro.android.pic.fragment;

import com.drabetro.android.R;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.drabetro.android.pic.BaseFragment;
import com.drabetro.android.pic.adapter.PhotoPagerAdapter;
import com.drabetro.android.pic.view.PageEdgeListener;
import com.drabetro.android.pic.view.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerFragment extends BaseFragment implements OnPageChangeListener {

  private List<String> urls;

  private PhotoViewPager pager;

  private PhotoPagerAdapter adapter;

  /**
   * Page to show. setUrlsAt may set it before the pager exists, and loadData applies it.
   */
  private int currentIndex = 0;

  private UrlPageListener pageListener;

  private PageEdgeListener touchListener;

  @Override protected int getLayoutId() {
    return R.layout.photo_pager_layout;
  }

  // page selected
  @Override public void onPageSelected(int position) {
    currentIndex = position;
    if (pageListener != null) {
      pageListener.onPageChanged(position, urls);
    }
  }

  // page scrolled
  @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
  }

  @Override protected void initData(Bundle savedInstanceState) {
  }

  @Override protected void initViews(View view) {
    pager = findView(R.id.photoPager);
  }

  public void setPageListener(UrlPageListener listener) {
    pageListener = listener;
  }

  public void setTouchListener(PageEdgeListener listener) {
    // Stored for loadData and also applied at once if the pager already exists.
    this.touchListener = listener;
    if (pager != null) {
      pager.setMyDirectListener(listener);
    }
  }

  public void setUrls(List<String> urls) {
    if (urls == null) {
      // Null becomes an empty list. The copy means later edits by the caller do not change the
      // pages.
      urls = new ArrayList<String>();
    }
    this.urls = new ArrayList<>(urls);
    if (adapter != null) {
      adapter.setUrls(this.urls);
    }
  }

  public void setUrlsAt(List<String> urls, int position) {
    currentIndex = position;
    setUrls(urls);
    // The page moves only after setUrls, so the position refers to the new list.
    if (pager != null) {
      pager.setCurrentItem(position);
    }
  }

  @Override protected void loadData() {

    if (urls == null) {
      urls = new ArrayList<String>();
    }
    adapter = new PhotoPagerAdapter(urls);
    adapter.setUrls(urls);
    pager.setAdapter(adapter);
    pager.setOnPageChangeListener(this);
    if (touchListener != null) {
      pager.setMyDirectListener(touchListener);
    }
    pager.setCurrentItem(currentIndex);
  }

  @Override public void onClick(View v) {
  }

  // scroll state changed
  @Override public void onPageScrollStateChanged(int state) {
  }

  public int getCurrentIndex() {
    return currentIndex;
  }
}
