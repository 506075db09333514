/*
 * AsyncTask that takes the form values at construction, submits them off the main thread through
 * submitBaoliaoWithParams, and hands the result to broke.onSubmitted on the main thread. The
 * fourth argument is always null, and anonymity is sent as "1" or "0".
 */
package com.drabetro.android.broke;

import android.os.AsyncTask;

import com.drabetro.android.DrabeTro;
import com.drabetro.exception.NoMoreDataException;
import com.drabetro.model.ApiResult;

import java.io.File;
import java.util.List;

/**
 * 在后台提交爆料：标题、正文、所在城市、选中的图片（图片先逐张上传，再随表单提交）、已上传视频的id和是否匿名，结果交回DrabeTroBroke
 */
class BrokeSubmitTask extends AsyncTask<Void, Void, ApiResult> {
	final DrabeTroBroke broke;
	private final String title;
	private final String content;
	private final String location;
	private final List<File> images;
	private final String videos;
	private final boolean anonymous;

	BrokeSubmitTask(DrabeTroBroke broke, String title, String content, String location, List<File> images,
			String videos, boolean anonymous) {
		this.broke = broke;
		this.title = title;
		this.content = content;
		this.location = location;
		this.images = images;
		this.videos = videos;
		this.anonymous = anonymous;
	}

	@Override
	protected ApiResult doInBackground(Void... params) {
		try {
			return DrabeTro.getEngine().submitBaoliaoWithParams(title, content, location, null, images, videos,
					anonymous ? "1" : "0");
		} catch (NoMoreDataException e) {
			e.printStackTrace();
			// A NoMoreDataException becomes a null result, so onSubmitted must accept null.
			return null;
		}
	}

	@Override
	protected void onPostExecute(ApiResult result) {
		broke.onSubmitted(result);
	}
}
