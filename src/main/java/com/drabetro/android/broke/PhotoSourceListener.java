/*
 * Maps the photo source choice onto pickPhoto: option 0 takes a new camera photo, option 1 opens
 * the gallery, and other values are ignored.
 */
package com.drabetro.android.broke;

import com.drabetro.util.OptionSelectCallback;

class PhotoSourceListener implements OptionSelectCallback {
	final DrabeTroBroke broke;

	PhotoSourceListener(DrabeTroBroke broke) {
		this.broke = broke;
	}

	@Override
	public void onOptionSelected(int option) {
		switch (option) {
		case 0:
			broke.pickPhoto(true);
			break;
		case 1:
			broke.pickPhoto(false);
			break;
		}
	}
}
