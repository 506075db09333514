/*
 * Handles a tap in single-choice mode. It records the tapped position as lastClickedPosition and
 * clears initialState. If the row was unchecked, it resets every checked state to false, marks
 * only this position true and redraws the list.
 */
package com.drabetro.adapter;

import android.view.View;
import android.widget.CheckBox;

class SingleChoiceClickListener implements View.OnClickListener {
    final SelectableAdapter adapter;
	private final int position;
	private final CheckBox checkBox;
	
	SingleChoiceClickListener (SelectableAdapter adapter,
			                    int position, CheckBox checkBox) {
		this.adapter = adapter;
		this.position = position;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		this.adapter.initialState = false;
		this.adapter.lastClickedPosition = this.position;
		SelectableAdapter.getCheckedStates().put(this.position,checkBox.isChecked());
		

		if (!this.checkBox.isChecked()) {
			this.checkBox.toggle();
			// reset all checks
			this.adapter.resetChecks();

			// set only the selected one to true
			SelectableAdapter.getCheckedStates().put(this.position, true);
			// The redraw is what unchecks the previously chosen row, since getView checks only the
			// row at lastClickedPosition.
			this.adapter.notifyDataSetChanged();
		}

		SelectableAdapter.getSelectedItems();
	}
}
