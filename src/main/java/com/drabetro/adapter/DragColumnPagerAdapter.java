/*
 * Pages a ViewPager through one MediaListFragment per category. Each page's arguments carry the
 * category id and name, and for the activity, survey and vote types an extra appName. getItem
 * builds fragments from these descriptors, and instantiateItem caches each one weakly by position
 * so it is reused while still reachable. The category string given to the constructor is stored
 * alongside the list.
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
import com.drabetro.view.drag.MediaListFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 按栏目分页的PageAdapter
 */
public class DragColumnPagerAdapter extends FragmentStatePagerAdapter {

	private Context context;
	private ArrayList<Category> columns;

	private final ArrayList<DragFragmentInfo> fragmentInfos = new ArrayList<DragFragmentInfo>();
	/**
	 * Position-keyed weak cache filled only in instantiateItem; a cleared reference is a miss.
	 */
	private final SparseArray<WeakReference<MediaListFragment>> fragmentRefs = new SparseArray<WeakReference<MediaListFragment>>();
	private String category;

	public DragColumnPagerAdapter(FragmentManager fm, Context context,
			List<Category> columns, String category) {
		super(fm);

		this.context = context;
		// Requires an ArrayList or null; other List types throw ClassCastException here.
		this.columns = (ArrayList<Category>) columns;
		this.category = category;
		buildPages();
	}

	/**
	 * Appends one descriptor per category without clearing, so calling it again after construction
	 * doubles the pages.
	 */
	public void buildPages() {
		if (columns != null) {
			int size = columns.size();
			for (int i = 0; i < size; i++) {
				Category tempCategory = columns.get(i);
				Bundle args = new Bundle();
				args.putInt("catID", tempCategory.getClassifyId());
				args.putString("catName", tempCategory.getName());
                String type = tempCategory.getType();
                // The type must be non-null, since equals is called on it. Only the three listed
                // types add appName; for example "vote" yields appName "app:vote", and any other
                // type leaves the key absent.
                if (type.equals("activity")) {
                    args.putString("appName", "app:activity");

				} else if (type.equals("survey")) {
					args.putString("appName", "app:survey");

				} else if (type.equals("vote")) {
					args.putString("appName", "app:vote");

				}

				DragFragmentInfo dragFragmentInfo = new DragFragmentInfo(this,
						type+"" , MediaListFragment.class, args);
				fragmentInfos.add(dragFragmentInfo);
			}
		}
	}

	/**
	 * Empty, so pages that leave the offscreen range are not removed by the base class and keep
	 * their fragments.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public int getCount() {
		return fragmentInfos.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		WeakReference<MediaListFragment> weakReference = fragmentRefs
				.get(position);
		// Returns the cached fragment when it is alive; otherwise instantiates the descriptor's
		// class by name with its args.
		if (weakReference == null || weakReference.get() == null) {
			DragFragmentInfo info = fragmentInfos.get(position);
			fragment = MediaListFragment.instantiate(context, info.fragmentClass
                    .getName(), info.args);
		} else {
			fragment = weakReference.get();
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String name;
		try {
			// Any exception falls back to the first category's name, which throws in turn for a
			// null or empty list.
			name = columns.get(position).getName();
		} catch (Exception e) {
			name = columns.get(0).getName();
		}
		return name;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object ret;
		WeakReference<MediaListFragment> weakReference = fragmentRefs
				.get(position);
		// Only on a miss is the base class asked to create and attach the fragment. The cast holds
		// because buildPages always uses MediaListFragment.
		if (weakReference == null || weakReference.get() == null) {
			MediaListFragment fragment = (MediaListFragment) super
					.instantiateItem(container, position);
			fragmentRefs.put(position, new WeakReference<MediaListFragment>(
					fragment));
			ret = fragment;
		} else {
			ret = weakReference.get();
		}
		return ret;
	}

	/**
	 * Returning null stores no page state for this adapter.
	 */
	@Override
	public Parcelable saveState() {
		return null;

	}
}
