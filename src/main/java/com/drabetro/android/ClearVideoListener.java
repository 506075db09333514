/*
 * Confirmed clear of the chosen video. The path is emptied and the preview goes back to the
 * default video_thumb background, the same state BaoLiaoHandler restores after a tab submission.
 */
package com.drabetro.android;

import android.content.DialogInterface;

class ClearVideoListener implements DialogInterface.OnClickListener {
	final VideoPickListener picker;

	ClearVideoListener(VideoPickListener that) {
		picker = that;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		picker.activity.videoPath = "";
		picker.activity.videoThumb.setImageBitmap(null);
		picker.activity.videoThumb
				.setBackgroundResource(R.drawable.video_thumb);
	}
}
