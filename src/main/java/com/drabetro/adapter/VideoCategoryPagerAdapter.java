/*
 * Builds one ChannelFragment page per category for a pager. loadPages turns each category into a
 * FragmentInfo whose arguments carry the category id and name, and getItem creates fragments from
 * that. instantiateItem keeps weak references to created fragments by position and reuses them
 * while they are alive. Because destroyItem does nothing and saveState returns null, fragments are
 * neither removed by this adapter nor restored from saved state.
 */
package com.drabetro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.drabetro.model.Category;
import com.drabetro.view.drag.ChannelFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * fragment 分配器
 */
public class VideoCategoryPagerAdapter extends FragmentStatePagerAdapter{
    private final ArrayList<FragmentInfo> pageItems = new ArrayList<FragmentInfo>();
    private final SparseArray<WeakReference<ChannelFragment>> cachedFragments = new SparseArray<WeakReference<ChannelFragment>>();
    private Context context;
    private ArrayList<Category> categories;

    public VideoCategoryPagerAdapter(FragmentManager fm, Context context, List<Category> categories) {
        super(fm);
        this.context = context;
        // The cast requires the caller to pass an ArrayList; any other List type fails here with
        // ClassCastException.
        this.categories = (ArrayList<Category>) categories;
        loadPages();
    }


    public void loadPages() {

        // A null category list leaves the adapter with no pages.
        if (categories != null) {
            int count = categories.size();

            for (int i = 0; i < count; i++) {

                Bundle args = new Bundle();
                args.putInt("catID", categories.get(i).getClassifyId());
                args.putString("catName", categories.get(i).getName());
                FragmentInfo info = new FragmentInfo(this, categories.get(i).getType() + "",
                        ChannelFragment.class, args);
                // pageItems is never cleared, so a second loadPages call appends another full set
                // of pages.
                pageItems.add(info);
            }
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 空实现：页面不在此处销毁
    }


    @Override
    public int getCount() {
        return pageItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // A cached fragment that is still alive is returned as is; otherwise a new one is built
        // from the page's class name and arguments and is not added to the cache here.
        WeakReference<ChannelFragment> weakReference = cachedFragments.get(position);
        if (weakReference != null && weakReference.get() != null) {
            fragment = weakReference.get();
        } else {
            FragmentInfo info = pageItems.get(position);
            fragment = ChannelFragment.instantiate(context, info.fragmentClass.getName(),
                    info.args);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside categories throws inside the try, and the title falls back to the
        // first category's name.
        String title = null;
        try {
            title = categories.get(position).getName();
        } catch (Exception e) {
            title = categories.get(0).getName();
        }
        return title;
    }


    /* 优先从缓存中取出已创建的 fragment */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        WeakReference<ChannelFragment> weakReference = cachedFragments.get(position);

        if (weakReference != null && weakReference.get() != null) {
            fragment = weakReference.get();
        } else {
            // Only fragments created through the superclass are cached. The weak reference lets a
            // fragment be collected once nothing else holds it, and after that the next call
            // creates it again.
            fragment = (ChannelFragment) super.instantiateItem(container, position);
            cachedFragments.put(position, new WeakReference<ChannelFragment>((ChannelFragment) fragment));
        }
        return fragment;
    }

    // 不保存状态
    @Override
    public Parcelable saveState() {
        return null;
    }
}
