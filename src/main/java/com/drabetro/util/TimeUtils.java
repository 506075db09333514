package com.drabetro.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间的工具类，完成时间和日期的获取、格式化显示<br>
 *
 */
public class TimeUtils {

	/**
	 * 获取当前是本月的第几天，[1,31]
	 * 
	 * @return 当前的天数
	 */
	public static int getCurrentDay() {
		Calendar calendar = Calendar.getInstance();
		Date nowDate = new Date();
		calendar.setTime(nowDate);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * 获取当前是一年的第几月，[1,12]
	 * 
	 * @return 当前的月份
	 */
	public static int getCurrentMonth() {
		Calendar calendar = Calendar.getInstance();
		Date nowDate = new Date();
		calendar.setTime(nowDate);
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 根据偏移的天数和基准时间，得到星期的名字
	 * 
	 * @param dayOffset 偏移的天数，值为负代表前几天、值为正代表后几天
	 * @param currentTimeInMillis 基准时间参数
	 * @return 星期的名字
	 */
	public static String getWeekdayName(int dayOffset, long currentTimeInMillis) {
		String[] weekdays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		long dayOffsetInMillis = dayOffset * 24 * 60 * 60 * 1000;
		Calendar calendar = Calendar.getInstance();
		// 偏移后的日期
		Date week = new Date(dayOffsetInMillis + currentTimeInMillis);
		calendar.setTime(week);

		int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		dayIndex = (dayIndex >= 0) ? dayIndex : 0;

		return weekdays[dayIndex];
	}

	/**
	 * 格式化某一个时长之前的文本信息，最后输出[刚刚、xx分钟、xx小时、具体日期]
	 * 
	 * @param unixTimestamp 时间戳，精确到秒
	 * @return 某一个时长之前的文本信息
	 */
	public static String formatTimeAgo(int unixTimestamp) {
		int currentTime = (int) Math.ceil(System.currentTimeMillis() / 1000);
		int intERVTime = currentTime - unixTimestamp;
		if (intERVTime < 60) { // 60秒以前
			return "刚刚";
		} else if (intERVTime < 3600) { // 大于60秒小于60分钟
			return (int) Math.ceil(intERVTime / 60) + "分钟";
		} else if (intERVTime <= 21600) { // 大于60分钟小于6小时
			return (int) Math.ceil(intERVTime / 3600) + "小时";
		} else { // 超出6小时显示具体日期
			return formatTimestamp(String.valueOf(unixTimestamp));
		}
	}

	/**
	 * 格式化某一个时长之前的文本信息，最后输出[刚刚、xx分钟、xx小时、具体日期]
	 * 
	 * @param timestamp 时间戳，精确到毫秒
	 * @return 某一个时长之前的文本信息
	 */
	public static String formatTimeAgoMillis(long timestamp) {
		int intERVTime = (int) Math.ceil((System.currentTimeMillis() - timestamp) / 1000L);
		if (intERVTime < 60) { // 60秒以前
			return "刚刚";
		} else if (intERVTime < 3600) { // 大于60秒小于60分钟
			return (int) Math.ceil(intERVTime / 60) + "分钟";
		} else if (intERVTime <= 21600) { // 大于60分钟小于6小时
			return (int) Math.ceil(intERVTime / 3600) + "小时";
		} else { // 超出6小时显示具体日期
			return formatTimestamp(String.valueOf(timestamp / 1000));
		}
	}
	
	/**
	 * 将秒级时间戳转为本地化的日期格式数据
	 * 
	 * @param timestamp 时间戳字符串
	 * @return 本地化的时间格式字符串
	 */
	public static String formatTimestamp(String timestamp) {
		Date date = new Date(Long.parseLong(timestamp + "000"));
		return formatFullDateTime(date);
	}

	/**
	 * 格式：MM-dd HH:mm<br>
	 * [如： 04-15 03:15]
	 * 
	 * @param date 日期
	 * @return 本地化的时间格式字符串
	 */
	public static String formatMonthDayTime(Date date) {
		return new SimpleDateFormat("MM-dd HH:mm").format(date);
	}
	
	public static String formatMonthDayTimeMillis(long createdMillis) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		return 0 == createdMillis ? "" : dateFormat.format(new Date(createdMillis));
	}

	/**
	 * 格式：MM/dd和HH:mm<br>
	 * [如： 04/15   03:15]
	 * 
	 * @param date 日期
	 * @return 本地化的时间格式字符串
	 */
	public static String formatShortDateTime(Date date) {
		return new SimpleDateFormat("MM/dd   HH:mm").format(date);
	}

	/**
	 * 格式：MM/dd和HH:mm:ss<br>
	 * [如： 04/15 03:15:30]
	 * 
	 * @param date 日期
	 * @return 本地化的时间格式字符串
	 */
	public static String formatFullDateTime(Date date) {
		return new SimpleDateFormat("MM/dd HH:mm:ss").format(date);
	}

	/**
	 * 格式yyyy-MM-dd HH:mm<br>
	 * [如：2012-04-15 15:15]
	 * 
	 * @param date 日期
	 * @return 本地化的时间格式字符串
	 */
	public static String formatYearDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

}
