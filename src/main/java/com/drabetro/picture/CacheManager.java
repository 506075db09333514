/*
 * Builds file paths for cached images and JSON under a newsapp cache folder. It uses external
 * storage when mounted and an internal fallback path otherwise. A single lazily created instance
 * is shared. deleteCache removes an image file if it exists.
 */
package com.drabetro.picture;

import android.os.Environment;

import java.io.File;

public class CacheManager {

	private static CacheManager instance;
	private String imageDir;
	private String jsonDir;

	private CacheManager() {
		String baseDir;
		String status = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(status)) {
			baseDir = Environment.getExternalStorageDirectory().toString();
		} else {
			baseDir = "/data/data/com.example.picturewall";
		}

		this.imageDir = baseDir + "/newsapp/" + "cache/IMG/";
		this.jsonDir = baseDir + "/newsapp/" + "cache/JSON/";
	}

	public static CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public File getImageFile(String url) {
		// Keeps the text after the last slash minus its first character. For example, ".../ab.jpg"
		// maps to "b.jpg".
		String uri = url.substring(url.lastIndexOf('/') + 2, url.length());
		File f = new File(imageDir + uri);
		return f;
	}

	public boolean deleteCache(String url) {
		File f = getImageFile(url);
		if (f.exists()) {
			// Returns true even if the delete itself fails, because only existence is checked.
			f.delete();
			return true;
		} else {
			return false;
		}
	}

}
