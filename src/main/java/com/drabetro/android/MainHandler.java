/*
 * UI-thread message hub for DrabeTroBaoLiaoNew, the counterpart of BaoLiaoHandler. Message 1 copies
 * title, content and location into a PhotoUploadTask thread, and 2 shows progress from arg1. 3
 * reports currentConfig and closes or resets the form, and 4 shows a load error. 5 follows a video
 * upload and always leads to 1, and 6 builds one input field per loaded category.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.ui.InputFieldView;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ToastUtils;

class MainHandler extends Handler {
	final DrabeTroBaoLiaoNew activity;

	MainHandler(DrabeTroBaoLiaoNew that) {
		activity = that;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			activity.uploadProgress.setVisibility(View.VISIBLE);
			String title = activity.titleEdit.getText().toString();
			String content = activity.contentEdit.getText().toString();
			String tag = activity.locationText.getText().toString();
			// The location text is passed in the tag position of PhotoUploadTask.
			new Thread(new PhotoUploadTask(this, title, content, tag)).start();
			break;
		case 2:
			activity.loadingProgress.setProgress(message.arg1);
			activity.tipText.setText(activity.activity
					.getString(R.string.loading_label) + message.arg1 + "%");
			// Any value above 95 hides the upload layout, so 96 already does and 95 does not; the
			// checks for 99 and 100 fall inside that range.
			if (message.arg1 == 100 - 1 || message.arg1 == 100
					|| message.arg1 > 100 - 5) {
				activity.uploadLayout.setVisibility(View.GONE);
			}
			break;
		case 3:
			activity.enableSubmit();
			activity.uploadProgress.setVisibility(View.GONE);
			InputMethodManager systemService = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			systemService.hideSoftInputFromWindow(
					activity.titleEdit.getWindowToken(), 0);
			if (activity.currentConfig.getState()) {
				CommonUtils.showLongToast(activity.activity,
						activity.currentConfig.getMessage());
				// Clearing extraText drops the uploaded video id so the next submission starts
				// without it.
				activity.extraText = "";

				if (!activity.isTab) {
					activity.activity.finish();
					ShareUtils.applyTransition(activity.activity, 1);
				} else {
					activity.titleEdit.setText("");
					activity.contentEdit.setText("");
					// displayPhotos is rebuilt from the now empty selection plus addPlaceholder at
					// the end, leaving only the add-photo cell in the grid.
					activity.selectedPhotos.clear();
					activity.displayPhotos.clear();
					activity.displayPhotos.addAll(activity.selectedPhotos);
					activity.displayPhotos
							.add(activity.addPlaceholder);
					activity.videoPath = "";
					activity.videoItems.clear();
					activity.videoPreview.setImageBitmap(null);
					activity.videoPreview
							.setBackgroundResource(R.drawable.reading_reply_button);
					activity.photoAdapter.notifyDataSetChanged();
				}
			} else {
				CommonUtils.showLongToast(activity.activity,
						activity.currentConfig.getMessage());
			}

			break;
		case 4:
			ToastUtils.showLongToastRes(activity.activity,
					R.string.data_load_error);
			break;
		case 5:
			activity.uploadLayout.setVisibility(View.GONE);
			// extraText holds the uploaded video id; when it is empty the failure toast appears,
			// yet message 1 still submits the form.
			if (CommonUtils.isEmptyString(activity.extraText)) {
				ToastUtils
						.showLongToastText(activity.activity, "视频上传失败");
				activity.extraText = "";
			}
			CommonUtils
					.sendMessage(activity.handler, 1);
			break;
		case 6:
			// Categories are reloaded on every message 6; an empty result leaves the container and
			// its views untouched.
			activity.columns = CommonUtils.loadCategories(activity.activity);
			if (activity.columns.size() > 0) {
				activity.columnContainer.removeAllViews();
				activity.columnContainer.setVisibility(View.VISIBLE);
				int columnCount = activity.columns.size();
				for (int i = 0; i < columnCount; i++) {
					InputFieldView itemView;
					// Only the last category is built with true: with three categories, index 2
					// gets true and indexes 0 and 1 get false.
					if (i == columnCount - 1) {
						itemView = new InputFieldView(activity.activity,
								activity.columns.get(i), true);
					} else {
						itemView = new InputFieldView(activity.activity,
								activity.columns.get(i), false);
					}

					activity.columnViews.add(itemView);
					activity.columnContainer.addView(itemView);
				}
			}
			break;
		default:
			break;
		}
	}
}
