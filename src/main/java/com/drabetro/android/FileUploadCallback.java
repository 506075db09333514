/*
 * Callbacks for the video upload started by FileUploadTask, all reporting to DrabeTroBaoLiao's
 * handler. Progress with the flag set is posted as message 2 with a percentage. The reply and
 * error overrides both end by posting 5, leaving either the video id or an empty string in
 * lastText.
 */
package com.drabetro.android;

import android.os.Message;

import com.drabetro.model.IdResult;
import com.drabetro.exception.ApiException;
import com.drabetro.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class FileUploadCallback extends RequestCallBack<String> {
	final FileUploadTask task;

	FileUploadCallback(FileUploadTask that) {
		task = that;
	}

	@Override
	public void onStart() {
		CommonUtils.logMessage("conn...");
	}

	@Override
	public void onLoading(long count, long current, boolean flag) {
		if (flag) {
			// Integer percentage: 1999 of 2000 gives 199900 / 2000 = 99, the value at which
			// BaoLiaoHandler hides its loading layout.
			int rate = (int) (current * 100 / count);
			Message message = new Message();
			message.what = 2;
			message.arg1 = rate;
			task.activity.handler.sendMessage(message);
			CommonUtils.logMessage("upload: "
					+ current + "/" + count);
		} else {
			CommonUtils.logMessage("reply: " + current
					+ "/" + count);
		}
	}

	@Override
	public void onFailure(HttpException e, String strMsg) {
		CommonUtils.logMessage(e.getExceptionCode() + ":" + strMsg);
		// lastText is cleared before message 5 so the handler shows its failure toast.
		task.activity.lastText = "";
		CommonUtils.sendMessage(
				task.activity.handler, 5);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		CommonUtils.logMessage("reply: "
				+ responseInfo.result);
		task.activity.lastText = "";
		try {
			CommonUtils.logMessage(responseInfo.result
					.toString());
			JSONObject json = new JSONObject(
					responseInfo.result);
			// lastText gets the id only when state is true; a false state, a JSONException or an
			// ApiException leaves it empty, which message 5 treats as a failed upload.
			if (json.getBoolean("state")) {
				task.activity.lastText = new IdResult(json)
						.getId();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		CommonUtils.sendMessage(
				task.activity.handler, 5);
	}
}
