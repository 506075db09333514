/*
 * Downloads a file over HTTP into the external storage root as name + ".apk", blocking the calling
 * thread until the whole body is copied in 1024-byte chunks, and returns that File. It throws an
 * Exception when external storage is not mounted.
 */
package com.drabetro.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

	public static File downloadApk(String path, String name) throws Exception {
		URL url = new URL(path);
		// 打开连接
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 获得输入流
		InputStream is = conn.getInputStream();
		conn.setConnectTimeout(10000);
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File file = new File(Environment.getExternalStorageDirectory(),
					name + ".apk");
			// FileOutputStream replaces any existing file of the same name, e.g. name "update"
			// overwrites update.apk.
			FileOutputStream fos = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					// 写到本地
					fos.write(buffer, 0, len);
				}
			} finally {
				// 关闭
				is.close();
				fos.close();
			}
			
			return file;
		}else{
			throw new Exception("SD卡不可读写");
		}
	}
}
