/*
 * Descriptor for one page of ChannelPagerAdapter: the owning adapter, the fragment class to build,
 * and the page's argument bundle.
 */
package com.drabetro.adapter;

import android.os.Bundle;

final class ChannelFragmentInfo {

	final ChannelPagerAdapter pager;
	final Class<?> fragmentClass;
	final Bundle args;

	ChannelFragmentInfo(ChannelPagerAdapter pager, String tag,
			Class<?> fragmentClass, Bundle args) {
		this.pager = pager;
		this.fragmentClass = fragmentClass;
		this.args = args;
	}

}
