/*
 * Keeps the radio selection in step with the free-text row. Emptying the text while the row is
 * checked deselects everything and clears the callback's subtitle, icon and answer. Non-empty text
 * is copied into the title and the option's value, makes this row the selection, and sends
 * resolveText's result as the answer. The list redraws only when the check state flips.
 */
package com.drabetro.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.model.PollOption;

class RadioEditTextWatcher implements TextWatcher {
	final int position;
	final TextView title;
	final CheckBox checkBox;
	final EditText editText;
	final RadioEditAdapter owner;

	public RadioEditTextWatcher(RadioEditAdapter radioEditAdapter, int position,
			TextView title, CheckBox checkBox, EditText editText) {
		owner = radioEditAdapter;
		this.position = position;
		this.title = title;
		this.checkBox = checkBox;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable edit) {
		PollOption pt;
		if (edit == null || "".equals(edit.toString())) {
			if (checkBox.isChecked()) {
				// With unselected set, getView draws every row unchecked whatever selectedPosition
				// holds.
				owner.unselected = true;
				owner.callback.setSubtitle("");
				owner.callback.setIcon("");
				owner.callback.setUrl("");
				checkBox.toggle();// 状态取反
				owner.initCheckStates();
				owner.getCheckedStates()
						.put(position, false);// 记录改变后的状态
				owner.notifyDataSetChanged();
			}
		} else {
			title.setText(edit.toString());
			pt = owner.items.get(position);
			pt.setValue(edit.toString());
			owner.unselected = false;
			owner.selectedPosition = position;
			// Runs on every non-empty change, so the answer and the callback's icon track the text
			// as it is typed.
			owner.callback.setUrl(owner.resolveText(
					owner.items.get(position), editText));
			if (!checkBox.isChecked()) {
				checkBox.toggle();// 状态取反
				owner.initCheckStates();
				owner.getCheckedStates()
						.put(position, true);// 记录改变后的状态
				owner.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
