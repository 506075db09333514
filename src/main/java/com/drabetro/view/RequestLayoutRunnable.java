/*
 * Runnable that asks the given HorizontalListView for a new layout when it runs, so the request
 * can be posted for later.
 */
package com.drabetro.view;

class RequestLayoutRunnable implements Runnable {

		final HorizontalListView listView;

		RequestLayoutRunnable(HorizontalListView hListView) {
			listView = hListView;
		}

		public void run() {
			listView.requestLayout();
		}
	}
