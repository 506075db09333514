/*
 * On a touch-down in the free-text edit box, makes that row the radio selection. It sends the
 * attached Option's name and the current text to the callback as subtitle and icon, clears the
 * answer, and redraws the list if the row was unchecked. It then toggles the soft keyboard and
 * focuses the edit box.
 */
package com.drabetro.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

class RadioEditTouchListener implements View.OnTouchListener {
	private final int position;
	private final EditText editText;
	private final CheckBox checkBox;
	final RadioEditAdapter owner;

	RadioEditTouchListener(RadioEditAdapter adapter, int position,
			EditText editText, CheckBox checkBox) {
		owner = adapter;
		this.position = position;
		this.editText = editText;
		this.checkBox = checkBox;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.unselected = false;
			owner.selectedPosition = position;
			// Expects this row's option to carry an Option object, since its name is read
			// directly.
			owner.callback.setSubtitle(owner.items.get(position).getOption()
					.getName());
			owner.callback.setIcon(editText.getText().toString());
			owner.callback.setUrl("");
			if (!checkBox.isChecked()) {
				checkBox.toggle();// 状态取反
				owner.initCheckStates();
				owner.getCheckedStates().put(position, true);
				owner.notifyDataSetChanged();
			}
			((InputMethodManager) owner.context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,
							InputMethodManager.HIDE_IMPLICIT_ONLY);
			editText.requestFocus();
			break;
		}
		// Returning false lets the EditText handle the touch as well, for cursor placement and
		// editing.
		return false;
	}

}
