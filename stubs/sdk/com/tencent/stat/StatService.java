// Stand-in for the Tencent MTA stat SDK's StatService: custom events are accepted and dropped.
package com.tencent.stat;

import android.content.Context;

public class StatService {

	public static void trackCustomEvent(Context context, String eventId, String... args) {
	}
}
