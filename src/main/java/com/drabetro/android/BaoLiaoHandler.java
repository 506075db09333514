/*
 * UI-thread message hub for the DrabeTroBaoLiao form. Message 5 follows a video upload and always
 * leads to 1, which copies the form fields and starts BaoLiaoSubmitTask. That task stores
 * pendingData and posts 3, which reports the server message and closes the screen or resets the
 * form. Message 2 carries upload progress in arg1.
 */
package com.drabetro.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.model.ShareContent;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.ShareUtils;
import com.drabetro.util.ToastUtils;

class BaoLiaoHandler extends Handler {
	final DrabeTroBaoLiao activity;

	BaoLiaoHandler(DrabeTroBaoLiao that) {
		activity = that;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.uploadProgressBar.setVisibility(View.VISIBLE);
			String title = activity.titleEdit.getText().toString();
			String content = activity.contentEdit.getText().toString();
			String username = activity.emailEdit.getText().toString();
			String remark = activity.nameEdit.getText().toString();
			String tag = activity.phoneEdit.getText().toString();
			// The constructor order is title, content, author, source, tags, so the name field's
			// text becomes author, the phone field's text source and the email field's text tags.
			new Thread(new BaoLiaoSubmitTask(this, title, content, remark,
					tag, username)).start();
			break;
		case 2:
			activity.progressBar.setProgress(msg.arg1);
			activity.statusText.setText(activity.activity.getString(R.string.loading_label) + msg.arg1 + "%");
			// The layout is hidden only when arg1 equals 99, which FileUploadCallback yields when,
			// for example, 1999 of 2000 bytes have been sent.
			if (msg.arg1 == 100 - 1) {
				activity.loadingLayout.setVisibility(View.GONE);
			}
			break;
		case 3:
			activity.submitButton.setClickable(true);
			activity.uploadProgressBar.setVisibility(View.GONE);
			InputMethodManager systemService = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			systemService.hideSoftInputFromWindow(
					activity.titleEdit.getWindowToken(), 0);
			if (activity.pendingData.getState()) {
				CommonUtils.showLongToast(activity.activity,
						activity.pendingData.getMessage());
				// lastText holds the uploaded video id; clearing it keeps the next submission from
				// reusing that id.
				activity.lastText = "";

				if (!activity.fromTab) {
					activity.activity.finish();
					ShareUtils.applyTransition(activity.activity, 1);
				} else {
					activity.titleEdit.setText("");
					activity.contentEdit.setText("");
					// The list is reset to one ShareContent with no URL, the empty slot the
					// adapter and item listener treat as the add-photo cell, and selectedIndex
					// points back at it.
					activity.imageList.clear();
					activity.selectedIndex = 0;
					activity.imageList.add(new ShareContent());
					activity.videoPath = "";
					activity.videoThumb.setImageBitmap(null);
					activity.videoThumb
							.setBackgroundResource(R.drawable.video_thumb);
					activity.imageAdapter.notifyDataSetChanged();
				}
			} else {
				CommonUtils.showLongToast(activity.activity,
						activity.pendingData.getMessage());
			}

			break;
		case 5:
			// An empty lastText means no video id came back; the toast reports that, yet message 1
			// still submits the form without a video.
			if (CommonUtils.isEmptyString(activity.lastText)) {
				ToastUtils
						.showLongToastText(activity.activity, "视频上传失败");
				activity.lastText = "";
			}
			CommonUtils.sendMessage(activity.handler, 1);
			break;
		default:
			break;
		}
	}
}
