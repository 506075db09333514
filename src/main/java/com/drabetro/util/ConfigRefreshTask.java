/*
 * Runnable that refreshes the cached weather background only when the config's background address
 * differs from the title kept in the stored weather image info. Then it deletes the old local
 * file, downloads the address and saves the new info.
 */
package com.drabetro.util;

import android.content.Context;

import com.drabetro.model.ShareContent;
import com.drabetro.model.WeatherInfo;

import java.io.File;

class ConfigRefreshTask implements Runnable {

	/** 需要刷新的配置信息 */
	private final WeatherInfo config;

	/** 上下文 */
	private final Context context;

	/**
	 * 构建背景图片有变化时刷新缓存的任务<br>
	 * 
	 * @param config 需要刷新的配置参数
	 * @param context 上下文
	 */
	ConfigRefreshTask(WeatherInfo config, Context context) {
		this.config = config;
		this.context = context;
	}

	@Override
	public void run() {
		// Any exception, such as a failed download after the old file was deleted, ends the task
		// silently.
		try {
			String logo = config.getBackground();
			if (!CommonUtils.isEmptyString(logo)) {// 图片地址有变化时重新下载
				ShareContent shareContent = CommonUtils.getWeatherImageInfo(context);
				if (!CommonUtils.isSameString(shareContent.getTitle(), logo)) {
					File backgroundImg = new File(shareContent.getUrl());
					if (backgroundImg.exists()) {
						backgroundImg.delete();
					}
					shareContent = FileBitmapUtils.downloadToHome(logo);
					CommonUtils.saveWeatherImageInfo(context, shareContent);
				}
			}
		} catch (Exception e) {

		}
	}
}
