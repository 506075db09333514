// Stand-in for the Mob tools library's resource helper R: finds the app's drawable and string
// resources by name through getIdentifier (0 when there is none).
package com.mob.tools.utils;

import android.content.Context;

public class R {

	public static int getBitmapRes(Context context, String name) {
		return find(context, name, "drawable");
	}

	public static int getStringRes(Context context, String name) {
		return find(context, name, "string");
	}

	private static int find(Context context, String name, String type) {
		if (context == null || name == null) {
			return 0;
		}
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
