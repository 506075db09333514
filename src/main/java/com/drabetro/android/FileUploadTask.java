/*
 * Runnable that uploads the file at filePath to uploadUrl. It fills a RequestParams with the file
 * under f_video plus an apikey entry, then calls send on a new HttpUtils with POST, passing a
 * FileUploadCallback tied to this task.
 */
package com.drabetro.android;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

class FileUploadTask implements Runnable {
	final DrabeTroBaoLiao activity;
	private final String filePath;
	private final String uploadUrl;

	FileUploadTask(DrabeTroBaoLiao that, String path, String url) {
		activity = that;
		filePath = path;
		uploadUrl = url;
	}

	@Override
	public void run() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("f_video", new File(filePath));
		params.addBodyParameter("apikey", "YOUR_API_KEY");
		new HttpUtils().send(HttpMethod.POST,
				this.uploadUrl, params,
				new FileUploadCallback(this));
	}
}
