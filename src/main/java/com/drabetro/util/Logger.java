/*
 * Logcat wrapper: info, debug and warn write under the shared tag, prefixed with the thread and
 * the source location of the first stack frame outside Thread and Logger. All four output methods
 * do nothing while enabled is false.
 */
package com.drabetro.util;

import android.util.Log;

public class Logger {

	/**
	 * Mutable and shared, so a change affects all later info, debug and warn calls.
	 */
	public static String tag = "chl";
	
	public static boolean enabled = true;


	/**
	 * trace caller's location
	 */
	public static String getCallerLocation() {
		// Native frames and frames from Thread or Logger are skipped, so the first remaining frame
		// is the code that called Logger, giving text such as [main(1): Foo.java:42].
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

		if (stackTrace != null)
			for (StackTraceElement stackTraceElement : stackTrace) {
				
				if (stackTraceElement.isNativeMethod())
					continue;
				if (stackTraceElement.getClassName().equals(Thread.class.getName())) continue;
				if (stackTraceElement.getClassName().equals(Logger.class.getName())) continue;
				return "[" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId()
						+ "): " + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + "]";
			}

		// Reached only when every frame was skipped; withLocation then logs the bare message.
		return null;
	}

	public static String withLocation(String message) {
		String location = getCallerLocation();
		if (location != null) {
			return location + " - " + message;
		}

		return message;
	}

	public static void info(String message) {
		if (enabled) {
			message = withLocation(message);
			Log.i(tag, message);
		}
	}

	public static void debug(String message) {
		if (enabled) {
			message = withLocation(message);
			Log.d(tag, message);
		}
	}
	
	public static void printError(String str){
		if(enabled){
			// Uses a fixed tag and adds no caller location, unlike the other methods.
			Log.e("打印--->", str);
		}
	}

	public static void warn(String message) {
		if (enabled) {
			message = withLocation(message);
			Log.w(tag, message);
		}
	}

}
