/*
 * Click handler shared by every tab of a TabPageIndicator. It moves the indicator's pager to the
 * tapped tab and reports a tap on the already-current tab to the reselect listener.
 */
package com.drabetro.android.newhome;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final TabPageIndicator indicator;

	TabClickListener(TabPageIndicator indicator) {
		super();
		this.indicator = indicator;
	}

	@Override
	public void onClick(View v) {
		final TabView tabView = (TabView) v;
		// Read before switching pages; read afterwards, both values would match and every tap
		// would count as a reselect.
		final int oldSelected = indicator.viewPager.getCurrentItem();
		final int newSelected = tabView.getIndex();
		indicator.viewPager.setCurrentItem(newSelected);
		if (oldSelected == newSelected
				&& indicator.reselectListener != null) {
			indicator.reselectListener
					.onTabReselected(newSelected);
		}
	}
}
