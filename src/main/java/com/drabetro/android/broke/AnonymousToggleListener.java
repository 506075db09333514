/*
 * Applies the choice from the anonymity options dialog: option 0 marks the report anonymous,
 * option 1 clears the flag, and the label follows; other options change nothing.
 */
package com.drabetro.android.broke;

import com.drabetro.android.R;
import com.drabetro.util.OptionSelectCallback;

class AnonymousToggleListener implements OptionSelectCallback {
	final DrabeTroBroke broke;

	AnonymousToggleListener(DrabeTroBroke broke) {
		this.broke = broke;
	}

	@Override
	public void onOptionSelected(int option) {
		switch (option) {
		case 0:
			broke.anonymous = true;
			broke.anonymousView.setText(R.string.discard);
			break;
		case 1:
			broke.anonymous = false;
			broke.anonymousView.setText(R.string.non_anonymous_flag);
			break;
		}
	}
}
