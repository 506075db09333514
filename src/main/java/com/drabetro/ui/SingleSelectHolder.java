/*
 * Holds a single-choice row's title and check box, found once when the row is inflated.
 */
package com.drabetro.ui;

import android.widget.CheckBox;
import android.widget.TextView;

class SingleSelectHolder {
	TextView title;
	CheckBox checkBox;
	final SingleSelectAdapter owner;

	SingleSelectHolder(SingleSelectAdapter adapter) {
		owner = adapter;
	}
}
