/*
 * Keeps the title counter and the submit button in step with typing: after each change the button
 * state is re-checked, and during the change the counter shows the characters left under a
 * 36-character limit.
 */
package com.drabetro.android.broke;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.drabetro.android.R;

class TextCountWatcher implements TextWatcher {
	final DrabeTroBroke broke;

	TextCountWatcher(DrabeTroBroke broke) {
		this.broke = broke;
	}

	@Override
	public void afterTextChanged(Editable s) {
		broke.updateSubmitState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int titleCount = broke.titleEdit.getText().toString().length();
		// Past the limit the counter turns red and shows the overshoot: 40 characters show 4 in
		// red, while 30 show 6 in the normal color.
		if (titleCount > 36) {
			broke.charCountView.setTextColor(Color.RED);
			broke.charCountView.setText(new StringBuilder().append(titleCount - 36).toString());
		} else {
			broke.charCountView.setTextColor(broke.getResources().getColor(R.color.tertiary_color));
			broke.charCountView.setText(new StringBuilder().append(36 - titleCount).toString());
		}
	}
}
