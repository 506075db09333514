/*
 * Descriptor for one page of CategoryPagerAdapter: the owning adapter, the fragment class to
 * create, and that page's argument bundle.
 */
package com.drabetro.adapter;

import android.os.Bundle;

final class CategoryFragmentInfo {

	final CategoryPagerAdapter pager;
	final Class<?> fragmentClass;
	final Bundle args;

	CategoryFragmentInfo(CategoryPagerAdapter pager, String tag,
			Class<?> fragmentClass, Bundle args) {
		this.pager = pager;
		this.fragmentClass = fragmentClass;
		this.args = args;
	}

}
