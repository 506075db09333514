/*
 * Page-change listener type that TabPageIndicator implements to follow the pager's page selection.
 */
package com.drabetro.android.newhome;

public interface TabPageChangeListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
}
