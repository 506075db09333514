/*
 * Starts one OfflineDownloadThread and tracks it in two static flags that other screens can read
 * without binding. The thread reports back through onDownloadFinished, which records the result
 * and stops the service. Destroying the service cancels the thread. START_NOT_STICKY keeps the
 * system from restarting the service after it is killed.
 */
package com.drabetro.service.zgjdw;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 离线下载服务：逐个栏目下载列表、幻灯片和文章，存入离线数据表，下载进度以广播
 * android.intent.action.MY_RECEIVER（progress、columnName、rate）发出，供“我的”和设置界面显示。
 */
public class DownloadService extends Service {

	/** 正在下载 */
	public static boolean isDownloading = false;
	/** 最近一次下载已全部完成 */
	public static boolean isCompleted = false;

	private OfflineDownloadThread downloadThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start request that arrives while a download is already running is ignored, so only one
		// thread writes the offline files.
		if (!isDownloading) {
			isDownloading = true;
			isCompleted = false;
			downloadThread = new OfflineDownloadThread(this);
			downloadThread.start();
		}
		return START_NOT_STICKY;
	}

	/**
	 * 下载线程结束时调用：记录是否全部完成并停止服务
	 */
	void onDownloadFinished(boolean completed) {
		isCompleted = completed;
		isDownloading = false;
		stopSelf();
	}

	@Override
	public void onDestroy() {
		if (downloadThread != null) {
			downloadThread.cancel();
		}
		isDownloading = false;
		super.onDestroy();
	}
}
