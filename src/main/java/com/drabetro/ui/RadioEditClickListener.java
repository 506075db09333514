/*
 * Selects a radio row on click. For a fixed row it clears the callback's subtitle and icon and
 * sends the option's value as the answer. For the free-text last row it focuses the edit box and
 * sends the resolveText result. The check box is toggled here only for the free-text row with
 * non-empty text, and the list is redrawn whenever the row was unchecked.
 */
package com.drabetro.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.util.CommonUtils;

class RadioEditClickListener implements View.OnClickListener {
	final int position;
	final TextView title;
	final CheckBox checkBox;
	final EditText editText;
	final RadioEditAdapter owner;

	public RadioEditClickListener(RadioEditAdapter radioEditAdapter,
			int position, TextView title, CheckBox checkBox, EditText editText) {
		owner = radioEditAdapter;
		this.position = position;
		this.title = title;
		this.checkBox = checkBox;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		// When skipCheck is true the check box is not toggled here; the redraw marks the row from
		// selectedPosition instead.
		boolean skipCheck = false;
		owner.unselected = false;
		owner.selectedPosition = position;
		if (position == (owner.items.size() - 1)) {
			editText.requestFocus();
			owner.callback.setUrl("");
			if (CommonUtils.isEmptyString(editText.getText().toString())) {
				skipCheck = true;
			}
			owner.callback.setUrl(owner.resolveText(
					owner.items.get(position), editText));
		} else {
			owner.callback.setSubtitle("");
			owner.callback.setIcon("");
			owner.callback.setUrl(owner.items.get(position).getValue());
			skipCheck = true;
		}

		// initCheckStates clears every entry before this row is marked, so at most one position
		// holds true.
		if (!checkBox.isChecked()) {
			owner.initCheckStates();
			if (!skipCheck) {
				editText.requestFocus();
				checkBox.toggle();// 状态取反
				owner.getCheckedStates().put(position,
						true);// 记录改变后的状态
			}
			owner.notifyDataSetChanged();
		} else if (!skipCheck)
			editText.requestFocus();
	}
}
