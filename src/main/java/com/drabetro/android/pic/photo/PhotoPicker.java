/*
 * Camera helper. takePhoto checks the storage card and then the camera before launching a capture
 * that writes to photoDir plus the given name. scanFile broadcasts a media-scan request for a
 * path, and savePhoto inserts the image into the system gallery before scanning it. All members
 * are static and share the photoDir setting.
 */
package com.drabetro.android.pic.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.drabetro.android.R;
import com.drabetro.util.CommonUtils;
import com.drabetro.util.FileBitmapUtils;
import com.drabetro.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 拍照工具：相机把照片写到photoDir下的指定文件名，拍完后通知媒体库扫描或存入相册
 */
public class PhotoPicker {

	/** 拍照照片的存放目录（以/结尾） */
	public static String photoDir = StoragePaths.imageRootPath;

	/**
	 * 启动相机，照片输出到photoDir + name，结果以requestCode返回给activity
	 */
	public static void launchCamera(Activity activity, int requestCode, String name) {
		// Creates photoDir first so the camera has somewhere to write.
		File dir = new File(photoDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write to photoDir + name, a path the caller already knows
		// when the result arrives.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, name)));
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 先检查存储卡和相机，再启动相机拍照
	 */
	public static void takePhoto(Activity activity, int requestCode, String name) {
		// Storage is checked before the camera, so a device lacking both shows only the no-sdcard
		// toast.
		if (!FileBitmapUtils.isSdCardMounted()) {
			ToastUtils.showToastRes(activity, R.string.no_sdcard);
		} else if (!CommonUtils.hasCamera(activity)) {
			ToastUtils.showToastRes(activity, R.string.no_camera_label);
		} else {
			launchCamera(activity, requestCode, name);
		}
	}

	/**
	 * 通知媒体库扫描新拍的照片，使其出现在相册中
	 */
	public static void scanFile(Context context, String path) {
		// A scan broadcast for this one file's URI.
		Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scan.setData(Uri.fromFile(new File(path)));
		context.sendBroadcast(scan);
	}

	/**
	 * 把照片存入系统相册并通知媒体库扫描
	 */
	public static void savePhoto(Context context, String path) {
		File file = new File(path);
		try {
			// A missing file is printed and skipped, but the scan below still runs.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
					file.getName(), null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		scanFile(context, path);
	}
}
