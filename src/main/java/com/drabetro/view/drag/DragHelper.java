/*
 * Stores the status bar height in static state that init fills and drag code reads.
 */
package com.drabetro.view.drag;

import android.app.Activity;

/**
 * 拖动排序栏目时用到的窗口信息：栏目页创建时记下状态栏高度，
 * 拖动中的条目图像按它换算到窗口坐标
 */
public final class DragHelper {
	private static int statusBarHeight;

	private DragHelper() {
	}

	public static void init(Activity activity) {
		// Looks up the platform's status_bar_height dimension; if it is not found the height stays
		// 0, and before init runs getStatusBarHeight also returns 0.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		statusBarHeight = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}

	public static int getStatusBarHeight() {
		return statusBarHeight;
	}
}
