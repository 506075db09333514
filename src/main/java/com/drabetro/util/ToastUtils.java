package com.drabetro.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast简单封装的工具类<br>
 */
public class ToastUtils {

	private static Toast toast = null;

	/**
	 * 使用字符串资源中的文本来弹出一个短时间级别的Toast
	 * 
	 * @param context 上下文
	 * @param id 字符串资源的id
	 */
	public static void showToastRes(Context context, int id) {
		showToastText(context, context.getString(id));
	}

	/**
	 * 使用传入的文本来弹出一个短时间级别的Toast
	 * 
	 * @param context 上下文
	 * @param text 文本
	 */
	public static void showToastText(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * 私有方法，使用传入的参数弹出一个Toast
	 * 
	 * @param context 上下文
	 * @param text 文本
	 * @param duration 时间间隔
	 */
	private static void showToast(Context context, String text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}

	/**
	 * 私有方法，使用传入的参数弹出一个内容居中的Toast
	 * 
	 * @param context 上下文
	 * @param text 文本
	 * @param duration 时间间隔
	 * @param gravity 位置（未使用，始终居中）
	 */
	private static void showCenteredToast(Context context, String text, int duration, int gravity) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
		}
		toast.setDuration(duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		toast = null;
	}

	/**
	 * 使用字符串资源中的文本来弹出一个长时间级别的Toast
	 * 
	 * @param context 上下文
	 * @param id 字符串资源的id
	 */
	public static void showLongToastRes(Context context, int id) {
		showToast(context, context.getString(id), Toast.LENGTH_LONG);
	}

	/**
	 * 使用传入的文本来弹出一个长时间级别的Toast
	 * 
	 * @param context 上下文
	 * @param text 文本
	 */
	public static void showLongToastText(Context context, String text) {
		showToast(context, text, Toast.LENGTH_LONG);
	}

	/**
	 * 使用传入的文本来弹出一个内容居中的长时间级别的Toast
	 * 
	 * @param context 上下文
	 * @param text 文本
	 */
	public static void showCenteredLongToast(Context context, String text) {
		showCenteredToast(context, text, Toast.LENGTH_LONG, Gravity.CENTER);
	}

}
