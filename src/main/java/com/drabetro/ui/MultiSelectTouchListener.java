/*
 * Toggles the free-text row's check box when its edit box is touched. It follows the same limit
 * rules as the row click listener, sending the edit box text to the callback's icon on check and
 * clearing it on uncheck, then calls submitSelection.
 */
package com.drabetro.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drabetro.R;
import com.drabetro.util.ToastUtils;

class MultiSelectTouchListener implements View.OnTouchListener {
	private final CheckBox checkBox;
	private final int position;
	private final EditText editText;
	final MultiSelectAdapter owner;

	MultiSelectTouchListener(MultiSelectAdapter adapter, CheckBox checkBox,
							 int position, EditText editText) {
		owner = adapter;
		this.checkBox = checkBox;
		this.position = position;
		this.editText = editText;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only ACTION_DOWN toggles, so one touch changes the state once and not again on move or
		// up events.
		case MotionEvent.ACTION_DOWN:

			if (owner.selectedCount < owner.maxSelect) {
				checkBox.toggle();// 状态取反
				owner.getCheckedStates().put(position,
						checkBox.isChecked());// 记录改变后的状态
				if (checkBox.isChecked()) {
					owner.selectedCount++;
					owner.callback.setIcon(editText.getText().toString());
				} else {
					owner.selectedCount--;
					owner.callback.setIcon("");
				}
			} else {
				if (checkBox.isChecked()) {
					checkBox.toggle();// 状态取反
					owner.getCheckedStates().put(position,
							checkBox.isChecked());// 记录改变后的状态
					owner.selectedCount--;
					owner.callback.setIcon("");
				} else {
					ToastUtils.showLongToastRes(owner.context,
							R.string.sorry_exceed_the_maximum_limit_please);
				}
			}
			owner.submitSelection(editText);
			break;
		}
		// Returning false leaves the event to the EditText so it can still take focus and place
		// the cursor.
		return false;
	}

}
