/*
 * Runnable that passes the activity's videoPath, its videoUrl and the path given at construction
 * to uploadInBackground on whichever thread runs it.
 */
package com.drabetro.android;

class BaoLiaoVideoUploadTask implements Runnable {
	final DrabeTroBaoLiao activity;
	private final String videoPath;

	BaoLiaoVideoUploadTask(DrabeTroBaoLiao that, String path) {
		activity = that;
		videoPath = path;
	}

	@Override
	public void run() {
		activity.uploadInBackground(activity.videoPath, activity.videoUrl, videoPath);
	}
}
