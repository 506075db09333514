/*
 * Descriptor for one DragColumnPagerAdapter page: owning adapter, fragment class and argument
 * bundle.
 */
package com.drabetro.adapter;

import android.os.Bundle;

final class DragFragmentInfo {

	final DragColumnPagerAdapter pager;
	final Class<?> fragmentClass;
	final Bundle args;

	DragFragmentInfo(DragColumnPagerAdapter pager, String tag,
			Class<?> fragmentClass, Bundle args) {
		this.pager = pager;
		this.fragmentClass = fragmentClass;
		this.args = args;
	}

}
