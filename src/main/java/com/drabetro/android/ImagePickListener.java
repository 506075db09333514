/*
 * Handles the photo action list for a DrabeTroBaoLiao image slot. Item 0 starts the camera, 1 opens
 * a gallery picker and 2 asks whether to remove the slot's image. Camera results use request code
 * 0 and gallery results 1, both sent to the tab parent when fromTab is set. currentPath holds
 * where the camera should write its picture.
 */
package com.drabetro.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;

import java.io.File;
import java.io.FileNotFoundException;

class ImagePickListener implements DialogInterface.OnClickListener {
	final DrabeTroBaoLiao activity;
	/**
	 * Starts empty and is set only through setCurrentPath.
	 */
	private String currentPath;

	ImagePickListener(DrabeTroBaoLiao that) {
		activity = that;
		currentPath = "";
	}

	/**
	 * function: open camera
	 */
	private void openCamera() {
		// A camera capture needs a mounted SD card; without one the invalid_sdcard message is
		// shown and nothing starts.
		if (!FileBitmapUtils.isSdCardMounted()) {
			CommonUtils.showLongToast(activity.activity, activity.activity.getString(R.string.invalid_sdcard));
			return;
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Naming the file after the current time in milliseconds keeps repeated captures from
			// overwriting each other.
			String fileName = String.valueOf(System.currentTimeMillis())
					+ ".jpg";
			try {
				// If buildCachePath throws FileNotFoundException, neither the current path nor
				// EXTRA_OUTPUT is set, and the camera still starts without a target file.
				String finalPath = FileBitmapUtils.buildCachePath(fileName);
				Uri cameraUri = Uri.fromFile(new File(finalPath));
				activity.photoHandler.setCurrentPath(finalPath);

				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			} catch (FileNotFoundException e) {

			}

			// Inside a tab host the parent activity starts the intent, so the result arrives there
			// rather than in this activity.
			if (activity.fromTab) {
				activity.getParent().startActivityForResult(intent, 0);
			} else {
				activity.startActivityForResult(intent, 0);
			}
		}
	}

	/**
	 * function: open gallery
	 */
	private void openGallery() {
		Intent openStream = new Intent();
		// KitKat and later use the document picker; older releases fall back to GET_CONTENT.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			openStream.setAction(Intent.ACTION_OPEN_DOCUMENT);
		} else {
			openStream.setAction(Intent.ACTION_GET_CONTENT);
		}

		openStream.addCategory(Intent.CATEGORY_OPENABLE);
		openStream.setType("image/*");
		if (activity.fromTab) {
			activity.getParent().startActivityForResult(
					Intent.createChooser(openStream,
							activity.activity.getString(R.string.uri_path_label)),
					1);
		} else {
			activity.startActivityForResult(
					Intent.createChooser(openStream,
							activity.activity.getString(R.string.uri_path_label)),
					1);
		}
	}

	public String getCurrentPath() {
		return this.currentPath;
	}

	public void setCurrentPath(String path) {
		this.currentPath = path;
	}

	/**
	 * 作用:选择相册图片或手机拍图片
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the tapped entry in the string array, so the removal entry must be
		// the third item.
		switch (which) {
		case 0:
			if (CommonUtils.hasCamera(activity.activity)) {
				openCamera();
			} else {
				CommonUtils.showLongToast(activity.activity, activity.activity.getString(R.string.no_camera_label));
			}
			break;
		case 1:
			openGallery();
			break;
		case 2:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.activity);
			builder.setTitle(activity.getString(R.string.dialog_label));
			builder.setMessage(activity.activity.getString(R.string.sure_remove_msg));
			builder.setPositiveButton(activity.activity.getString(R.string.OK_label),
					new RemoveImageListener(this));
			builder.setNegativeButton(activity.activity.getString(R.string.cancel_label),
					new CancelRemoveListener(this));
			builder.create().show();
			break;
		default:
			dialog.dismiss();
			break;
		}
	}
}
