/*
 * Links the free-text row's check box to its text. Clearing the text unchecks a checked row and
 * blanks the callback's icon. Non-empty text is copied into the title and the option's value, and
 * the row is checked if the limit allows. Every change ends with submitSelection, so the answer
 * follows each keystroke.
 */
package com.drabetro.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.model.PollOption;

class MultiSelectTextWatcher implements TextWatcher {
	final int position;
	final TextView title;
	final CheckBox checkBox;
	final EditText editText;
	final MultiSelectAdapter owner;

	public MultiSelectTextWatcher(MultiSelectAdapter multiSelectAdapter,
			int position, TextView title, CheckBox checkBox, EditText editText) {
		owner = multiSelectAdapter;
		this.position = position;
		this.title = title;
		this.checkBox = checkBox;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable edit) {
		PollOption pt;
		// selectedCount drops only when the row was checked, so clearing an already unchecked row
		// leaves the count unchanged.
		if (edit == null || "".equals(edit.toString())) {
			if (checkBox.isChecked()) {
				checkBox.toggle();// 状态取反
				owner.getCheckedStates().put(position,
						checkBox.isChecked());// 记录改变后的状态
				owner.selectedCount--;
				owner.callback.setIcon("");
			}
		} else {
			title.setText(edit.toString());
			pt = owner.items.get(position);
			pt.setValue(edit.toString());
			// At the limit the typed text is still stored in the option, but the row stays
			// unchecked and is left out of the answer.
			if (owner.selectedCount < owner.maxSelect
					&& !checkBox.isChecked()) {
				checkBox.toggle();// 状态取反
				owner.getCheckedStates().put(position,
						checkBox.isChecked());// 记录改变后的状态
				owner.selectedCount++;
				owner.callback.setIcon(edit.toString());
			}
		}
		owner.submitSelection(editText);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
