/*
 * Caches a row's title, check box and edit box so that getView looks them up only when the row is
 * first inflated.
 */
package com.drabetro.ui;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

class MultiSelectHolder {
	TextView title;
	CheckBox checkBox;
	EditText editText;
	final MultiSelectAdapter owner;

	MultiSelectHolder(MultiSelectAdapter adapter) {
		owner = adapter;
	}
}
