/*
 * Maps the video source choice onto openVideoRecorder: option 0 opens the video screen in record
 * mode, option 1 with record mode off, and other values are ignored.
 */
package com.drabetro.android.broke;

import com.drabetro.util.OptionSelectCallback;

class VideoSourceListener implements OptionSelectCallback {
	final DrabeTroBroke broke;

	VideoSourceListener(DrabeTroBroke broke) {
		this.broke = broke;
	}

	@Override
	public void onOptionSelected(int option) {
		switch (option) {
		case 0:
			broke.openVideoRecorder(true);
			break;
		case 1:
			broke.openVideoRecorder(false);
			break;
		}
	}
}
