/*
 * Handles the video action list of DrabeTroBaoLiao. Item 0 records a video with the camera app, 1
 * opens a video picker and 2 asks whether to clear the chosen video. Recording uses request code 2
 * and picking uses 3. Like ImagePickListener, results go to the tab parent when fromTab is set.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

class VideoPickListener implements DialogInterface.OnClickListener {
	final DrabeTroBaoLiao activity;

	VideoPickListener(DrabeTroBaoLiao that) {
		activity = that;
	}

	private void captureVideo() {
		// Recording needs a mounted SD card; without one the invalid_sdcard message is shown and
		// no intent starts.
		if (!FileBitmapUtils.isSdCardMounted()) {
			CommonUtils.showLongToast(activity.activity,
					activity.activity.getString(R.string.invalid_sdcard));
			return;
		} else {
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			// EXTRA_SIZE_LIMIT is given as the int 100, and no output URI is set, so the camera
			// app decides where the video is stored.
			intent.putExtra(android.provider.MediaStore.EXTRA_SIZE_LIMIT, 100);
			if (activity.fromTab) {
				activity.getParent().startActivityForResult(intent, 2);
			} else {
				activity.startActivityForResult(intent, 2);
			}
		}
	}

	private void pickVideo() {
		Intent videoIntent = new Intent();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			videoIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
		} else {
			videoIntent.setAction(Intent.ACTION_GET_CONTENT);
		}

		videoIntent.addCategory(Intent.CATEGORY_OPENABLE);
		videoIntent.setType("video/*");
		if (activity.fromTab) {
			activity.getParent().startActivityForResult(
					Intent.createChooser(videoIntent, activity.activity
							.getString(R.string.captrue_video_label)),
					3);
		} else {
			activity.startActivityForResult(Intent
					.createChooser(videoIntent, activity.activity
							.getString(R.string.captrue_video_label)),
					3);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			if (CommonUtils.hasCamera(activity.activity)) {
				captureVideo();
			} else {
				CommonUtils.showLongToast(activity.activity,
						activity.activity.getString(R.string.no_camera_label));
			}
			break;
		case 1:
			pickVideo();
			break;
		// Clearing is confirmed first; only ClearVideoListener changes any state.
		case 2:
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					activity.activity);
			dialogBuilder.setTitle(activity.getString(R.string.dialog_label));
			dialogBuilder.setMessage(activity.activity
					.getString(R.string.sure_clear_video));
			dialogBuilder.setPositiveButton(activity.activity
					.getString(R.string.OK_label), new ClearVideoListener(this));
			dialogBuilder.setNegativeButton(activity.activity
					.getString(R.string.cancel_label),
					new CancelVideoListener(this));
			dialogBuilder.create().show();
			break;
		// Any other index just closes the list.
		default:
			dialog.dismiss();
			break;
		}
	}
}
