/*
 * Runnable that uploads the file at filePath to uploadUrl. It fills an f with the file under
 * f_video plus an apikey entry, then calls a on a new a_2 with POST, passing a FileUploadCallback
 * tied to this task.
 */
package com.drabetro.android;

import com.b.a_2;
import com.b.c.b.d;
import com.b.c.f;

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
		f params = new f();
		params.a("f_video", new File(filePath));
		params.a("apikey", "YOUR_API_KEY");
		new a_2().a(d.POST,
				this.uploadUrl, params,
				new FileUploadCallback(this));
	}
}
