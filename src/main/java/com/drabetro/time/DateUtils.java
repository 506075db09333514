/*
 * Checks a date string against a pattern with a strict parse followed by a format round trip.
 */
package com.drabetro.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期字符串工具
 */
public class DateUtils {

	/**
	 * date是否是符合pattern（如"yyyy-MM-dd"）的一个真实日期
	 */
	public static boolean isValidDate(String date, String pattern) {
		if (date == null || date.length() == 0) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			// The round trip rejects text that the strict parse still accepts, such as "2021-2-3"
			// for yyyy-MM-dd, which formats back as "2021-02-03".
			return format.format(format.parse(date)).equals(date);
		} catch (ParseException e) {
			return false;
		}
	}
}
