/*
 * Runnable that keeps two cached images in line with the config: the splash image and the menu
 * background. For each non-empty address it compares the address with the title kept in the stored
 * image info. Only when they differ does it delete the old local file, download the address and
 * save the new info.
 */
package com.drabetro.util;

import android.content.Context;

import com.drabetro.model.AppConfig;
import com.drabetro.model.ShareContent;

import java.io.File;

/**
 * 缓存同步信息
 */
class CacheSyncTask implements Runnable {

	/** 需要同步图片缓存的配置 */
	private final AppConfig settings;

	/** 上下文 */
	private final Context context;

	/**
	 * 构建缓存同步任务
	 * 
	 * @param settings 缓存数据
	 * @param context 上下文信息
	 */
	CacheSyncTask(AppConfig settings, Context context) {
		this.settings = settings;
		this.context = context;
	}

	@Override
	public void run() {
		// One try block covers both images, so an exception while refreshing the splash image also
		// skips the background check.
		try {
			if (!CommonUtils.isEmptyString(settings.getImage())) {// 检查是否需要更新启动图片缓存
				ShareContent shareContent = CommonUtils.getSplashImageInfo(context);
				if (!CommonUtils.isSameString(shareContent.getTitle(), settings.getImage())) {// 是否和服务器的图片地址相同
					File splashImage = new File(shareContent.getUrl());
					if (splashImage.exists()) {
						splashImage.delete();
					}
					shareContent = FileBitmapUtils.downloadToHome(settings.getImage());
					CommonUtils.saveSplashImageInfo(context, shareContent);
				}
			}
			if (!CommonUtils.isEmptyString(settings.getBackground())) {// 检查是否需要更新背景图片缓存
				ShareContent menuContent = CommonUtils.getMenuImageInfo(context);
				if (!CommonUtils.isSameString(menuContent.getTitle(), settings.getBackground())) {
					File menuImage = new File(menuContent.getUrl());
					if (menuImage.exists()) {
						menuImage.delete();
					}
					menuContent = FileBitmapUtils.downloadToHome(settings.getBackground());
					CommonUtils.saveMenuImageInfo(context, menuContent);
				}
			}
		} catch (Exception e) {
		}
	}
}
