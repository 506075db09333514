/*
 * Upload callback for a report video. Upload progress goes to broke.showUploadProgress as a whole
 * percentage. The call ends with exactly one broke.onVideoUploaded call, carrying the server's id
 * on success and "" on an HTTP failure, a false state or unreadable JSON.
 */
package com.drabetro.android.broke;

import com.drabetro.model.IdResult;
import com.drabetro.util.CommonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爆料视频上传的回调：上传进度显示在进度框中，服务器返回的视频id（失败时为空）交回DrabeTroBroke，再上传下一个附件
 */
class BrokeVideoCallback extends RequestCallBack<String> {
	final DrabeTroBroke broke;

	BrokeVideoCallback(DrabeTroBroke broke) {
		this.broke = broke;
	}

	@Override
	public void onStart() {
		CommonUtils.logMessage("conn...");
	}

	@Override
	public void onLoading(long total, long current, boolean uploading) {
		if (uploading) {
			// Integer percentage, for example 2,500,000 of 10,000,000 bytes gives 25; download
			// progress is ignored.
			broke.showUploadProgress((int) (current * 100 / total));
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		CommonUtils.logMessage(error.getExceptionCode() + ":" + msg);
		broke.onVideoUploaded("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> result) {
		String id = "";
		try {
			JSONObject json = new JSONObject(result.result);
			// The id is read only when "state" is true; otherwise it stays "".
			if (json.getBoolean("state")) {
				id = new IdResult(json).getId();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		broke.onVideoUploaded(id);
	}
}
