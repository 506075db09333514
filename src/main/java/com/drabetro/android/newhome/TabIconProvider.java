/*
 * Implemented by a pager adapter to give each tab an icon resource; 0 means no icon.
 */
package com.drabetro.android.newhome;

public interface TabIconProvider {
	int getIconResId(int index);
}
