/*
 * Makes the clicked row the single selection and sends its option's value to the callback as the
 * answer. If the row was unchecked, it resets checkedStates to just this row and redraws the list
 * so the earlier choice's check box clears.
 */
package com.drabetro.ui;

import android.view.View;
import android.widget.CheckBox;

class SingleSelectClickListener implements View.OnClickListener {
	private final int position;
	private final CheckBox checkBox;
	final SingleSelectAdapter owner;

	SingleSelectClickListener(SingleSelectAdapter adapter, int position,
			CheckBox checkBox) {
		owner = adapter;
		this.position = position;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		owner.unselected = false;
		owner.selectedPosition = position;
		owner.callback
				.setUrl(owner.items.get(owner.selectedPosition).getValue());
		if (!checkBox.isChecked()) {
			checkBox.toggle();// 状态取反
			owner.initCheckStates();
			owner.getCheckedStates().put(position, true);
			owner.notifyDataSetChanged();
		}

	}

}
