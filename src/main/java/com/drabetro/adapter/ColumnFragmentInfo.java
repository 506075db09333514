/*
 * Descriptor for one ColumnPagerAdapter page: owner adapter, fragment class and its argument
 * bundle.
 */
package com.drabetro.adapter;

import android.os.Bundle;

final class ColumnFragmentInfo {

	final ColumnPagerAdapter pager;
	final Class<?> fragmentClass;
	final Bundle args;

	ColumnFragmentInfo(ColumnPagerAdapter pager, String tag,
			Class<?> fragmentClass, Bundle args) {
		this.pager = pager;
		this.fragmentClass = fragmentClass;
		this.args = args;
	}

}
