/*
 * Clears WebView data for an activity. It deletes two WebView databases, then the webcache folder
 * under the files directory and the webviewCache folder under the cache directory, logging each
 * path.
 */
package com.drabetro.util;

import android.app.Activity;
import android.util.Log;

import java.io.File;

public class WebCacheCleaner {

	public static void clearWebCache(Activity activity) {
		// Errors while deleting the databases are printed and do not stop the folder cleanup that
		// follows.
		try {
			deleteDatabase(activity, "webview.db");
			deleteDatabase(activity, "webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// WebView 缓存文件
		File appCacheDir = new File(activity.getFilesDir().getAbsolutePath() + "/webcache");
		Log.e("webview", "appCacheDir path=" + appCacheDir.getAbsolutePath());
		File webviewCacheDir = new File(activity.getCacheDir().getAbsolutePath() + "/webviewCache");
		Log.e("webview", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
		// 删除webview 缓存目录
		if (webviewCacheDir.exists()) {
			deleteRecursive(webviewCacheDir);
		}
		// 删除webview 缓存 缓存目录
		if (appCacheDir.exists()) {
			deleteRecursive(appCacheDir);
		}
	}

	public static void deleteDatabase(Activity activity, String database) {
		File database2 = activity.getDatabasePath(database);
		if (database2.exists()) {
			deleteRecursive(database2);
		}
	}

	/**
	 * Deletes depth first, removing children before their directory, since a directory must be
	 * empty before it can be deleted. A path that does not exist is only logged.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		Log.i("webview", "delete file path=" + fileOrDirectory.getAbsolutePath());
		if (fileOrDirectory.exists()) {

			if (fileOrDirectory.isFile()) {
				fileOrDirectory.delete();
			} else if (fileOrDirectory.isDirectory()) {
				File[] files = fileOrDirectory.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i]);
				}
			}
			fileOrDirectory.delete();

		} else {
			Log.e("webview", "delete file no exists " + fileOrDirectory.getAbsolutePath());

		}
	}
}
