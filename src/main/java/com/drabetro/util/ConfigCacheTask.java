/*
 * Runnable that re-downloads the cached weather background whenever the config has a background
 * address, without checking whether it changed. It deletes the file named in the stored weather
 * image info, downloads the address and saves the new info; any exception ends the task with no
 * report.
 */
package com.drabetro.util;

import android.content.Context;

import com.drabetro.model.ShareContent;
import com.drabetro.model.WeatherInfo;

import java.io.File;

class ConfigCacheTask implements Runnable {

	/** 需要执行创建缓存操作的配置对象 */
	private final WeatherInfo config;

	/** 上下文 */
	private final Context context;

	/**
	 * 构建重新下载背景图片缓存的任务
	 * 
	 * @param config 配置对象
	 * @param context 上下文
	 */
	ConfigCacheTask(WeatherInfo config, Context context) {
		this.config = config;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			if (!CommonUtils.isEmptyString(config.getBackground())) {
				ShareContent shareContent = CommonUtils.getWeatherImageInfo(context);
				File backgroundImg = new File(shareContent.getUrl());
				if (backgroundImg.exists()) {
					backgroundImg.delete();
				}
				shareContent = FileBitmapUtils.downloadToHome(config.getBackground());
				CommonUtils.saveWeatherImageInfo(context, shareContent);
			}
		} catch (Exception e) {

		}
	}
}
