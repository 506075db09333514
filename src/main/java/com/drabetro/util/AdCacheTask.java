/*
 * Runnable that refreshes the cached menu background whenever the config carries a background
 * address. It deletes the local file named in the stored menu image info, downloads the address
 * again and saves the new info, even when the address has not changed.
 */
package com.drabetro.util;

import android.content.Context;

import com.drabetro.model.AppConfig;
import com.drabetro.model.ShareContent;

import java.io.File;

class AdCacheTask implements Runnable {

	/** 需要执行创建缓存操作的配置对象 */
	private final AppConfig settings;

	/** 上下文 */
	private final Context context;

	/**
	 * 构建重新下载背景图片缓存的任务
	 * 
	 * @param settings 需要创建缓存的配置对象
	 * @param context 上下文
	 */
	AdCacheTask(AppConfig settings, Context context) {
		this.settings = settings;
		this.context = context;
	}

	@Override
	public void run() {
		// Any exception ends the task silently; a deletion already done stays done.
		try {
			if (!CommonUtils.isEmptyString(settings.getBackground())) {
				ShareContent shareContent = CommonUtils.getMenuImageInfo(context);
				File menuImage = new File(shareContent.getUrl());
				if (menuImage.exists()) {
					menuImage.delete();
				}
				shareContent = FileBitmapUtils.downloadToHome(settings.getBackground());
				CommonUtils.saveMenuImageInfo(context, shareContent);
			}
		} catch (Exception e) {

		}
	}
}
