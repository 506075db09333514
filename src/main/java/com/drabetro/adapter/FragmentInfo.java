/*
 * Immutable pairing of a fragment class with its argument bundle, tied to the
 * VideoCategoryPagerAdapter that created it.
 */
package com.drabetro.adapter;

import android.os.Bundle;

final class FragmentInfo {
    final Class<?> fragmentClass;
    final Bundle args;
    final VideoCategoryPagerAdapter owner;

    FragmentInfo(VideoCategoryPagerAdapter owner, String mColumnId, Class clss, Bundle args) {
        this.owner = owner;
        this.fragmentClass = clss;
        this.args = args;

    }
}
