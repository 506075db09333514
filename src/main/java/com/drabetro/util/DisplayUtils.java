/*
 * Reads density and pixel sizes from the context's resources and the screen size class from the
 * activity's configuration.
 */
package com.drabetro.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕密度与尺寸工具
 */
public class DisplayUtils {

	/** dp 转为像素，四舍五入 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values: 3dp at density 1.5 is 4.5, which
		// gives 5.
		return (int) (dp * density + 0.5f);
	}

	/** 屏幕宽度（像素） */
	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	/** 屏幕高度（像素） */
	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/** 屏幕尺寸类别：1 小屏，2 普通，3 大屏，4 超大屏 */
	public static int getDisplayType(Activity activity) {
		// The mask can also yield 0 when the size class is undefined.
		return activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
	}
}
