/*
 * Runnable that, when run, sets the stored video activity's requested orientation back to
 * following the sensor, so the screen turns with the device again.
 */
package com.drabetro.android.pic;

import android.content.pm.ActivityInfo;

/**
 * 恢复按传感器旋转屏幕的任务
 *
 */
class LandscapeRunnable implements Runnable {

	/**
	 * 当前新闻爆料视频播放页面
	 */
	final NewsBrokeVideoActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            需要恢复传感器方向的活动
	 */
	LandscapeRunnable(NewsBrokeVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

}
