/*
 * Keeps a static list of activities, added and removed under a lock on the list; an activity added
 * twice is stored twice, and each remove drops one entry.
 */
package com.drabetro.util;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * 记录当前打开的Activity
 */
public class ActivityTracker {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		synchronized (activities) {
			activities.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		synchronized (activities) {
			activities.remove(activity);
		}
	}
}
