/*
 * Checks formatTimeAgo on Unix-second timestamps taken back from now. Ten seconds back reads 刚刚,
 * just over five minutes reads 5分钟, and just over two hours reads 2小时. Seven hours back gives two
 * two-digit numbers joined by a slash, then a time with seconds.
 */
package com.drabetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeUtilsTest {

	@Test
	public void timeAgoStepsFromJustNowToMinutesHoursAndDate() {
		int now = (int) (System.currentTimeMillis() / 1000);
		assertEquals("刚刚", TimeUtils.formatTimeAgo(now - 10));
		// The extra 5 seconds keep each value just past its mark, for example 305 seconds for five
		// minutes. A boundary at exactly 300 seconds therefore cannot change the result.
		assertEquals("5分钟", TimeUtils.formatTimeAgo(now - 5 * 60 - 5));
		assertEquals("2小时", TimeUtils.formatTimeAgo(now - 2 * 3600 - 5));
		assertTrue(TimeUtils.formatTimeAgo(now - 7 * 3600).matches("\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}"));
	}
}
