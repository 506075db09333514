/*
 * Holds the two text views of a grid popup cell so a recycled cell skips its view lookups.
 */
package com.drabetro.view;

import android.widget.TextView;

final class ViewHolder {
	final GridPopupAdapter adapter;

	ViewHolder(GridPopupAdapter adapter) {
		this.adapter = adapter;
	}

	TextView background;

	TextView titleText;
}
