/*
 * Handles a click on a multi-select row. Below the limit it toggles the row and adjusts
 * selectedCount. At the limit it only allows unchecking a checked row and otherwise shows the
 * limit toast. Either way it then calls submitSelection.
 */
package com.drabetro.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetro.R;
import com.drabetro.util.ToastUtils;

class MultiSelectClickListener implements View.OnClickListener {
	final int position;
	final TextView title;
	final CheckBox checkBox;
	final EditText editText;
	final MultiSelectAdapter owner;

	public MultiSelectClickListener(MultiSelectAdapter multiSelectAdapter,
			int position, TextView title, CheckBox checkBox, EditText editText) {
		owner = multiSelectAdapter;
		this.position = position;
		this.title = title;
		this.checkBox = checkBox;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		// With maxSelect 3 and selectedCount 3, clicking an unchecked row reaches the toast, while
		// clicking a checked row unchecks it and lowers the count to 2.
		if (owner.selectedCount < owner.maxSelect) {
			checkBox.toggle();// 状态取反
			owner.getCheckedStates().put(position, checkBox.isChecked());// 记录改变后的状态
			if (checkBox.isChecked())
				owner.selectedCount++;
			else
				owner.selectedCount--;
		} else {
			if (checkBox.isChecked()) {
				checkBox.toggle();// 状态取反
				owner.getCheckedStates().put(position, checkBox.isChecked());// 记录改变后的状态
				owner.selectedCount--;
			} else {
				ToastUtils.showLongToastRes(owner.context,
						R.string.sorry_exceed_the_maximum_limit_please);
			}
		}
		owner.submitSelection(editText);
	}
}
