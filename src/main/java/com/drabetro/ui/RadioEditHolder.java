/*
 * Caches a radio row's title, check box and edit box so that getView finds them only when the row
 * is first inflated.
 */
package com.drabetro.ui;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

class RadioEditHolder {
	TextView title;
	CheckBox checkBox;
	EditText editText;
	final RadioEditAdapter owner;

	RadioEditHolder(RadioEditAdapter adapter) {
		owner = adapter;
	}
}
