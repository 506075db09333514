/*
 * Notified with the tab index when the user taps the tab that is already selected.
 */
package com.drabetro.android.newhome;

public interface TabReselectListener {
	void onTabReselected(int position);
}
