/*
 * Pages a ViewPager through one CategoryListFragment per category. The constructor builds a
 * descriptor for each category. getItem creates a fragment from a descriptor unless a live cached
 * one exists. instantiateItem records every fragment it creates in a weak, position-keyed cache,
 * so the same instance is handed back while it is still reachable.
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
import com.drabetro.view.drag.CategoryListFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 按栏目分页的PageAdapter
 *
 */
public class ColumnPagerAdapter extends FragmentStatePagerAdapter {

	private Context context;
	private ArrayList<Category> columns;

	private final ArrayList<ColumnFragmentInfo> fragmentInfos = new ArrayList<ColumnFragmentInfo>();
	/**
	 * Written only by instantiateItem; an entry whose referent was collected behaves like no
	 * entry.
	 */
	private final SparseArray<WeakReference<CategoryListFragment>> fragmentRefs = new SparseArray<WeakReference<CategoryListFragment>>();

	public ColumnPagerAdapter(FragmentManager fm, Context context,
			List<Category> columns) {
		super(fm);
		this.context = context;
		// The list must be an ArrayList or null, or this cast throws ClassCastException.
		this.columns = (ArrayList<Category>) columns;
		buildPages();
	}

	/**
	 * One descriptor per category is appended without clearing, so repeated calls grow getCount.
	 * For id 7 and name "Sports" the args are catID=7 and catName="Sports".
	 */
	public void buildPages() {
		if (columns != null) {
			int size = columns.size();
			for (int i = 0; i < size; i++) {
				Bundle args = new Bundle();
				args.putInt("catID", (columns.get(i).getClassifyId()));
				args.putString("catName", columns.get(i).getName());
				ColumnFragmentInfo columnFragmentInfo = new ColumnFragmentInfo(
						this, columns.get(i).getType()+"", CategoryListFragment.class,args);
				fragmentInfos.add(columnFragmentInfo);
			}
		}
	}

	/**
	 * Left empty, so the base class does not remove off-range pages and their fragments stay
	 * attached to the FragmentManager.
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
		// A cached fragment that is still alive wins; otherwise a new CategoryListFragment is
		// built reflectively from the descriptor.
		WeakReference<CategoryListFragment> weakReference = fragmentRefs.get(position);if (weakReference == null || weakReference.get() == null) {
			ColumnFragmentInfo acmstopFragmentInfo = fragmentInfos.get(position);
			fragment = CategoryListFragment.instantiate(context, acmstopFragmentInfo.fragmentClass.getName(), acmstopFragmentInfo.args);
		} else {
			fragment = weakReference.get();
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String name;
		try {
			// Any failure falls back to the first category's name, and that fallback throws for a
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
		WeakReference<CategoryListFragment> weakReference = fragmentRefs
				.get(position);
		// The base class creates and attaches a fragment only when nothing live is cached. Every
		// descriptor names CategoryListFragment, so the cast holds.
		if (weakReference == null || weakReference.get() == null) {
			CategoryListFragment fragment = (CategoryListFragment) super
					.instantiateItem(container, position);
			fragmentRefs.put(position, new WeakReference<CategoryListFragment>(
					fragment));
			ret = fragment;
		} else {
			ret = weakReference.get();
		}
		return ret;
	}

	/**
	 * No state is saved for this adapter's pages.
	 */
	@Override
	public Parcelable saveState() {
		return null;

	}
}
