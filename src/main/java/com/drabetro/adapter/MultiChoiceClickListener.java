/*
 * Toggles one row of a multi-select vote list when tapped. It keeps SelectableAdapter's static
 * checked-state map and its selectedCount in step with the checkbox. Checking is refused with a
 * dialog when voting is disabled or when maxSelect is already reached; while voting is enabled,
 * unchecking is always allowed. When pictures are shown, the row label switches between its
 * selected and unselected text.
 */
package com.drabetro.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drabetro.android.R;
import com.drabetro.util.CommonUtils;

class MultiChoiceClickListener implements View.OnClickListener {
    final SelectableAdapter adapter;
	private final CheckBox checkBox;
	private final int position;
	private final TextView label;

	MultiChoiceClickListener(SelectableAdapter adapter, CheckBox checkBox,
			int position,TextView label) {
		super();
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.position = position;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.selectionDisabled) {
			CommonUtils.showAlertDialog(this.adapter.context,this.adapter.context.getString(R.string.info),
					this.adapter.context.getString(R.string.currentitem_cannot_vote));
		} else {

			// Below the limit, either direction is allowed. For example, with maxSelect 3 and 2
			// selected, checking another row makes 3, and later checks fall to the else branch.
			if (this.adapter.selectedCount < this.adapter.maxSelect) {
				if (this.checkBox.isChecked()) {
					this.checkBox.toggle();
					// The map is keyed by list position and must be updated together with
					// selectedCount, since getSelectedItems reads only the map.
					SelectableAdapter.getCheckedStates().put(this.position,
							this.checkBox.isChecked());
					this.adapter.selectedCount--;
					if (this.adapter.showImages) {
						this.adapter.updateLabel(label, false);
					}
					
				}

				else {

					this.checkBox.toggle();
					SelectableAdapter.getCheckedStates().put(this.position,
							this.checkBox.isChecked());
					this.adapter.selectedCount++;
			
					if (this.adapter.showImages) {
						this.adapter.updateLabel(label, true);
					}
					
				}
			}

			else {
				
				// At the limit, an already checked row may still be unchecked, which frees one
				// slot; an unchecked row only gets the warning dialog.
				if (this.checkBox.isChecked()) {
					this.checkBox.toggle();
					SelectableAdapter.getCheckedStates().put(this.position,
							this.checkBox.isChecked());
					this.adapter.selectedCount--;
					if (this.adapter.showImages) {
						this.adapter.updateLabel(label, false);
					}
				}
				else {
					CommonUtils.showAlertDialog(
							this.adapter.context,
							this.adapter.context
									.getString(R.string.info),
							this.adapter.context
									.getString(R.string.exceed_max_select));
				}
			}
		}
		SelectableAdapter.getSelectedItems();
	}
}
